/*
 * Connects a BindEmailDialog's three view fields to the views with matching ids under a root view,
 * then clears them again. The constructor looks each one up through ButterKnife's Utils, which
 * fails when a view is missing or has another type. unbind nulls the fields, and it can run once
 * only: a second call finds target already null and throws.
 */
package com.dordenix.dordenix.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

/**
 * Fills the bind-email activity's annotated view fields from the inflated layout and clears them
 * on unbind.
 */
public class BindEmailDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null here means the bindings are already
   * cleared.
   */
  private BindEmailDialog target;

  @UiThread
  public BindEmailDialog_ViewBinding(BindEmailDialog target, View source) {
    this.target = target;

    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindEmailDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtEmail = null;
    target.mBtnConfirm = null;
    target.mBtnCancel = null;
  }
}
