/*
 * Fills a ViewpagerHeadBinder.VH holder's pager, title and dot indicator fields from its inflated
 * row, and clears them again on unbind. Each lookup throws, naming the field, if the id is missing
 * or the view has another type. unbind may be called only once; a second call throws
 * IllegalStateException.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.ViewPagerDotIndicator;

public class ViewpagerHeadBinder$VH_ViewBinding implements Unbinder {
  private ViewpagerHeadBinder.VH target;

  @UiThread
  public ViewpagerHeadBinder$VH_ViewBinding(ViewpagerHeadBinder.VH target, View source) {
    this.target = target;

    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", ViewPagerDotIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewpagerHeadBinder.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call is caught by the check above.
    this.target = null;

    target.mViewpager = null;
    target.mTvTitle = null;
    target.mIndicator = null;
  }
}
