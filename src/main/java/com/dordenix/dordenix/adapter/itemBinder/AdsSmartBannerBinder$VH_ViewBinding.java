/*
 * Connects the ad view in an inflated smart-banner row to the VH holder's mAdview field and
 * releases it again. The lookup happens once in the constructor, and unbind works a single time
 * only. After the target is cleared, any further call throws IllegalStateException.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.SmartAdview;

public class AdsSmartBannerBinder$VH_ViewBinding implements Unbinder {
  private AdsSmartBannerBinder.VH target;

  @UiThread
  public AdsSmartBannerBinder$VH_ViewBinding(AdsSmartBannerBinder.VH target, View source) {
    this.target = target;

    // Fails at bind time if the adview id is missing or that view is not a SmartAdview.
    target.mAdview = Utils.findRequiredViewAsType(source, R.id.adview, "field 'mAdview'", SmartAdview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdsSmartBannerBinder.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdview = null;
  }
}
