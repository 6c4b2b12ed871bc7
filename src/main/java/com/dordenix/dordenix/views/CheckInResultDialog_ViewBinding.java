/*
 * Binds and clears CheckInResultDialog's text label and close icon by id; unbind nulls both fields
 * and forgets the target.
 */
package com.dordenix.dordenix.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class CheckInResultDialog_ViewBinding implements Unbinder {
  private CheckInResultDialog target;

  @UiThread
  public CheckInResultDialog_ViewBinding(CheckInResultDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the inflated layout or the view is not of the
    // requested type.
    target.mTvZeny = Utils.findRequiredViewAsType(source, R.id.tv_zeny, "field 'mTvZeny'", TextView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckInResultDialog target = this.target;
    // A second unbind finds the target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvZeny = null;
    target.mIvClose = null;
  }
}
