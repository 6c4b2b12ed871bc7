/*
 * Binds the dialog's six button fields from a root view and clears them again on unbind.
 */
package com.dordenix.dordenix.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class NoEnoughZenyDialog_ViewBinding implements Unbinder {
  private NoEnoughZenyDialog target;

  @UiThread
  public NoEnoughZenyDialog_ViewBinding(NoEnoughZenyDialog target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type to exist; the quoted field name is used in
    // the error raised when it does not.
    target.mBtnInvite = Utils.findRequiredViewAsType(source, R.id.btn_invite, "field 'mBtnInvite'", AppCompatButton.class);
    target.mBtnCheckin = Utils.findRequiredViewAsType(source, R.id.btn_checkin, "field 'mBtnCheckin'", AppCompatButton.class);
    target.mBtnDaily = Utils.findRequiredViewAsType(source, R.id.btn_daily, "field 'mBtnDaily'", AppCompatButton.class);
    target.mBtnUpload = Utils.findRequiredViewAsType(source, R.id.btn_upload, "field 'mBtnUpload'", AppCompatButton.class);
    target.mBtnVideo = Utils.findRequiredViewAsType(source, R.id.btn_video, "field 'mBtnVideo'", AppCompatButton.class);
    target.mBtnDonate = Utils.findRequiredViewAsType(source, R.id.btn_donate, "field 'mBtnDonate'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoEnoughZenyDialog target = this.target;
    // A second unbind throws instead of clearing twice, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to its views.
    target.mBtnInvite = null;
    target.mBtnCheckin = null;
    target.mBtnDaily = null;
    target.mBtnUpload = null;
    target.mBtnVideo = null;
    target.mBtnDonate = null;
  }
}
