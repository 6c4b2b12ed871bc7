/*
 * Connects the ad view inside an inflated banner row to the VH holder's mAdview field and later
 * clears it. The constructor does the lookup once, and unbind may run only once, because a second
 * call finds the target already null and throws.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.BannerAdview;

public class AdsBannerBinder$VH_ViewBinding implements Unbinder {
  private AdsBannerBinder.VH target;

  @UiThread
  public AdsBannerBinder$VH_ViewBinding(AdsBannerBinder.VH target, View source) {
    this.target = target;

    // Throws if the row has no adview id or that view is not a BannerAdview.
    target.mAdview = Utils.findRequiredViewAsType(source, R.id.adview, "field 'mAdview'", BannerAdview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdsBannerBinder.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdview = null;
  }
}
