/*
 * Binds the four views of a HeadVPProvider.VH holder to children of its item view by resource id,
 * then on unbind clears them again and releases the holder.
 */
package com.dordenix.dordenix.adapter.itemBinder.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.ViewPagerDotIndicator;

public class HeadVPProvider$VH_ViewBinding implements Unbinder {
  private HeadVPProvider.VH target;

  @UiThread
  public HeadVPProvider$VH_ViewBinding(HeadVPProvider.VH target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // is used in that error message.
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", ViewPagerDotIndicator.class);
    target.mVpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'mVpContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadVPProvider.VH target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to these views.
    target.mViewpager = null;
    target.mTvTitle = null;
    target.mIndicator = null;
    target.mVpContainer = null;
  }
}
