/*
 * Looks up the order row's text view and retry button by id, checks their types and stores them on
 * an OrderLocalBinder.VH; unbind nulls both fields and throws if called again.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class OrderLocalBinder$VH_ViewBinding implements Unbinder {
  private OrderLocalBinder.VH target;

  @UiThread
  public OrderLocalBinder$VH_ViewBinding(OrderLocalBinder.VH target, View source) {
    this.target = target;

    // Fails with an error naming the field if the id is absent or the view is not the expected
    // type.
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    target.mBtnRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'mBtnRetry'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderLocalBinder.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv = null;
    target.mBtnRetry = null;
  }
}
