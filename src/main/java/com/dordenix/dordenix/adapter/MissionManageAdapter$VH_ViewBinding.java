/*
 * Connects the eight view fields of a download row holder to views in the row layout and releases
 * them on unbind. The constructor fills each field from the source view, and unbind nulls the same
 * fields so the holder no longer references the views. A second unbind throws, because the stored
 * target is cleared before the fields are.
 */
package com.dordenix.dordenix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class MissionManageAdapter$VH_ViewBinding implements Unbinder {
  private MissionManageAdapter.VH target;

  @UiThread
  public MissionManageAdapter$VH_ViewBinding(MissionManageAdapter.VH target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view is of another class, and
    // quotes the field name in the message; mFlStateContainer must be a LinearLayout.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvEpsiode = Utils.findRequiredViewAsType(source, R.id.tv_epsiode, "field 'mTvEpsiode'", TextView.class);
    target.mIvRetry = Utils.findRequiredViewAsType(source, R.id.iv_retry, "field 'mIvRetry'", ImageView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
    target.mFlStateContainer = Utils.findRequiredViewAsType(source, R.id.fl_state_container, "field 'mFlStateContainer'", LinearLayout.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissionManageAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvEpsiode = null;
    target.mIvRetry = null;
    target.mTvState = null;
    target.mProgress = null;
    target.mTvError = null;
    target.mFlStateContainer = null;
    target.mIvDelete = null;
  }
}
