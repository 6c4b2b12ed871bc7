/*
 * Assigns CloseAdDialog's label, donate button and close icon from the inflated view by id, and
 * unbind sets all three back to null once.
 */
package com.dordenix.dordenix.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class CloseAdDialog_ViewBinding implements Unbinder {
  private CloseAdDialog target;

  @UiThread
  public CloseAdDialog_ViewBinding(CloseAdDialog target, View source) {
    this.target = target;

    target.mTvZeny = Utils.findRequiredViewAsType(source, R.id.tv_zeny, "field 'mTvZeny'", TextView.class);
    target.mBtnDonate = Utils.findRequiredViewAsType(source, R.id.btn_donate, "field 'mBtnDonate'", Button.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field cleared before the views are nulled, so a
    // repeat call hits the null check and throws.
    CloseAdDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvZeny = null;
    target.mBtnDonate = null;
    target.mIvClose = null;
  }
}
