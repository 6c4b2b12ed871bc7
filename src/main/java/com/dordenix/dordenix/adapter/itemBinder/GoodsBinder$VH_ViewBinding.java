/*
 * Wires the row's three text views into the holder's fields at construction and clears them on
 * unbind, so the holder drops its view references.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class GoodsBinder$VH_ViewBinding implements Unbinder {
  private GoodsBinder.VH target;

  @UiThread
  public GoodsBinder$VH_ViewBinding(GoodsBinder.VH target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from the inflated row or is not a TextView,
    // and the quoted field name appears in that error.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDesp = Utils.findRequiredViewAsType(source, R.id.tv_desp, "field 'mTvDesp'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsBinder.VH target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvDesp = null;
    target.mTvPrice = null;
  }
}
