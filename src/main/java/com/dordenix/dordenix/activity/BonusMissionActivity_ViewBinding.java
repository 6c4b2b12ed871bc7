/*
 * Connects BonusMissionActivity's fifteen annotated fields to views in a given root. The
 * constructor finds each id and casts it to the field's type, and ButterKnife's
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind later sets
 * every field back to null and can succeed only once per binding.
 */
package com.dordenix.dordenix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.wang.avi.AVLoadingIndicatorView;

public class BonusMissionActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null; that null is how a repeated unbind is detected.
   */
  private BonusMissionActivity target;

  @UiThread
  public BonusMissionActivity_ViewBinding(BonusMissionActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the exception message if the id is absent from the layout.
    target.mBtnRead = Utils.findRequiredViewAsType(source, R.id.btn_read, "field 'mBtnRead'", Button.class);
    target.mBtnAdmire = Utils.findRequiredViewAsType(source, R.id.btn_admire, "field 'mBtnAdmire'", Button.class);
    target.mBtnInvite = Utils.findRequiredViewAsType(source, R.id.btn_invite, "field 'mBtnInvite'", Button.class);
    target.mBtnRate = Utils.findRequiredViewAsType(source, R.id.btn_rate, "field 'mBtnRate'", Button.class);
    target.mTvCheckedDays = Utils.findRequiredViewAsType(source, R.id.tv_checked_days, "field 'mTvCheckedDays'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mLoadingViewRead = Utils.findRequiredViewAsType(source, R.id.loading_view_read, "field 'mLoadingViewRead'", AVLoadingIndicatorView.class);
    target.mLoadingViewAdmire = Utils.findRequiredViewAsType(source, R.id.loading_view_admire, "field 'mLoadingViewAdmire'", AVLoadingIndicatorView.class);
    target.mLoadingViewInvite = Utils.findRequiredViewAsType(source, R.id.loading_view_invite, "field 'mLoadingViewInvite'", AVLoadingIndicatorView.class);
    target.mFlBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    target.mFlRight = Utils.findRequiredViewAsType(source, R.id.fl_right, "field 'mFlRight'", FrameLayout.class);
    target.mTvTouchToCopyCode = Utils.findRequiredViewAsType(source, R.id.tv_touch_to_copy_code, "field 'mTvTouchToCopyCode'", TextView.class);
    target.mLlInviteCode = Utils.findRequiredViewAsType(source, R.id.ll_invite_code, "field 'mLlInviteCode'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BonusMissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnRead = null;
    target.mBtnAdmire = null;
    target.mBtnInvite = null;
    target.mBtnRate = null;
    target.mTvCheckedDays = null;
    target.mRecyclerview = null;
    target.mLoadingViewRead = null;
    target.mLoadingViewAdmire = null;
    target.mLoadingViewInvite = null;
    target.mFlBack = null;
    target.mTvTitle = null;
    target.mIvRight = null;
    target.mFlRight = null;
    target.mTvTouchToCopyCode = null;
    target.mLlInviteCode = null;
  }
}
