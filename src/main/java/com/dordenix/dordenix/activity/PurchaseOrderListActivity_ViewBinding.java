/*
 * Connects the activity's six view fields to views looked up by id in the given source view, then
 * clears them again. Each lookup in the constructor uses Utils.findRequiredViewAsType, which
 * requires a view of the expected type to exist for the id. unbind sets every field to null and
 * drops the reference to the activity.
 */
package com.dordenix.dordenix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class PurchaseOrderListActivity_ViewBinding implements Unbinder {
  private PurchaseOrderListActivity target;

  @UiThread
  public PurchaseOrderListActivity_ViewBinding(PurchaseOrderListActivity target, View source) {
    this.target = target;

    target.mFlBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    target.mFlRight = Utils.findRequiredViewAsType(source, R.id.fl_right, "field 'mFlRight'", FrameLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call hits the check above and
    // throws.
    this.target = null;

    target.mFlBack = null;
    target.mTvTitle = null;
    target.mIvRight = null;
    target.mFlRight = null;
    target.mViewpager = null;
    target.mProgressBar = null;
  }
}
