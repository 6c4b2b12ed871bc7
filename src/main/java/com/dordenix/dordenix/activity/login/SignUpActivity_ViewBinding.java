/*
 * ButterKnife binder used by ButterKnife.bind(this) in SignUpActivity. Its constructor looks up
 * the eight views by id once and stores them in the activity's @BindView fields. unbind drops the
 * reference to the activity and nulls every one of those fields.
 */
package com.dordenix.dordenix.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent from source or the
    // view has a different type; the quoted field name appears in that message.
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mTilEmail = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'mTilEmail'", TextInputLayout.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mTilPwd = Utils.findRequiredViewAsType(source, R.id.til_pwd, "field 'mTilPwd'", TextInputLayout.class);
    target.mBtnSignUp = Utils.findRequiredViewAsType(source, R.id.btn_sign_up, "field 'mBtnSignUp'", Button.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtinvite = Utils.findRequiredViewAsType(source, R.id.etinvite, "field 'mEtinvite'", EditText.class);
    target.mTilInvite = Utils.findRequiredViewAsType(source, R.id.til_invite, "field 'mTilInvite'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity target = this.target;
    // Because target is nulled on the first call, a repeated unbind fails fast here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtEmail = null;
    target.mTilEmail = null;
    target.mEtPwd = null;
    target.mTilPwd = null;
    target.mBtnSignUp = null;
    target.mToolbar = null;
    target.mEtinvite = null;
    target.mTilInvite = null;
  }
}
