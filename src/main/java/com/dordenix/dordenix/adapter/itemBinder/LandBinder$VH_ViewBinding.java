/*
 * Looks up the cover ImageView in an inflated item view and stores it on a LandBinder.VH, then
 * releases it again on unbind.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class LandBinder$VH_ViewBinding implements Unbinder {
  private LandBinder.VH target;

  @UiThread
  public LandBinder$VH_ViewBinding(LandBinder.VH target, View source) {
    this.target = target;

    // This fails if the item view has no iv_cover child or that child is not an ImageView.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LandBinder.VH target = this.target;
    // The first unbind nulls the target, so any repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCover = null;
  }
}
