/*
 * Connects LoginOrSignUpActivity to its layout. The constructor looks up twenty-one views
 * (toolbar, sign-up and login forms with their containers, two switch labels and the Facebook
 * widgets) and stores them in the activity's fields. It gives four of them a debounced click
 * listener that forwards to target.onViewClicked. unbind reverses this, nulling every field and
 * detaching the four listeners. A lookup throws if an id is absent or has the wrong view type,
 * naming the quoted field in the message.
 */
package com.dordenix.dordenix.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.dordenix.dordenix.R;

public class LoginOrSignUpActivity_ViewBinding implements Unbinder {
  private LoginOrSignUpActivity target;

  /**
   * The four clickable views are kept here as well as in the activity's fields, because unbind
   * nulls those fields first and still needs these references to remove the listeners.
   */
  private View viewTvSwitchSignup;

  private View viewTvSwitchLogin;

  private View viewBtnSignUp;

  private View viewBtnLogin;

  @UiThread
  public LoginOrSignUpActivity_ViewBinding(final LoginOrSignUpActivity target, View source) {
    this.target = target;

    // Reused for each clickable widget: found as a plain View, cast for the activity's field,
    // saved for unbind, then given its listener.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_switch_signup, "field 'mTvSwitchSignup' and method 'onViewClicked'");
    target.mTvSwitchSignup = Utils.castView(view, R.id.tv_switch_signup, "field 'mTvSwitchSignup'", TextView.class);
    viewTvSwitchSignup = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap reaches onViewClicked once; the clicked view is passed through unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same pattern for the login switch label. All four listeners call the one onViewClicked, and
    // the view v is the only thing that tells the handler which was tapped.
    view = Utils.findRequiredView(source, R.id.tv_switch_login, "field 'mTvSwitchLogin' and method 'onViewClicked'");
    target.mTvSwitchLogin = Utils.castView(view, R.id.tv_switch_login, "field 'mTvSwitchLogin'", TextView.class);
    viewTvSwitchLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtEmailSignup = Utils.findRequiredViewAsType(source, R.id.et_email_signup, "field 'mEtEmailSignup'", EditText.class);
    target.mTilEmailSignup = Utils.findRequiredViewAsType(source, R.id.til_email_signup, "field 'mTilEmailSignup'", TextInputLayout.class);
    target.mEtPwdSignup = Utils.findRequiredViewAsType(source, R.id.et_pwd_signup, "field 'mEtPwdSignup'", EditText.class);
    target.mTilPwdSignup = Utils.findRequiredViewAsType(source, R.id.til_pwd_signup, "field 'mTilPwdSignup'", TextInputLayout.class);
    target.mEtPwd2Signup = Utils.findRequiredViewAsType(source, R.id.et_pwd2_signup, "field 'mEtPwd2Signup'", EditText.class);
    target.mTilPwd2Signup = Utils.findRequiredViewAsType(source, R.id.til_pwd2_signup, "field 'mTilPwd2Signup'", TextInputLayout.class);
    target.mEtinviteSignup = Utils.findRequiredViewAsType(source, R.id.etinvite_signup, "field 'mEtinviteSignup'", EditText.class);
    target.mTilInviteSignup = Utils.findRequiredViewAsType(source, R.id.til_invite_signup, "field 'mTilInviteSignup'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "field 'mBtnSignUp' and method 'onViewClicked'");
    target.mBtnSignUp = Utils.castView(view, R.id.btn_sign_up, "field 'mBtnSignUp'", Button.class);
    viewBtnSignUp = view;
    // The sign-up and login submit buttons use the same debounced listener as the switch labels,
    // so a fast double tap does not send two submits through onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlSignup = Utils.findRequiredViewAsType(source, R.id.ll_signup, "field 'mLlSignup'", LinearLayout.class);
    target.mEtEmailLogin = Utils.findRequiredViewAsType(source, R.id.et_email_login, "field 'mEtEmailLogin'", EditText.class);
    target.mTilEmailLogin = Utils.findRequiredViewAsType(source, R.id.til_email_login, "field 'mTilEmailLogin'", TextInputLayout.class);
    target.mEtPwdLogin = Utils.findRequiredViewAsType(source, R.id.et_pwd_login, "field 'mEtPwdLogin'", EditText.class);
    target.mTilPwdLogin = Utils.findRequiredViewAsType(source, R.id.til_pwd_login, "field 'mTilPwdLogin'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'mLlLogin'", LinearLayout.class);
    // The Facebook LoginButton and the logout label are bound as plain fields and get no listener
    // from this class.
    target.mBtnFacebookLogin = Utils.findRequiredViewAsType(source, R.id.btn_facebook_login, "field 'mBtnFacebookLogin'", LoginButton.class);
    target.mFacebookLogout = Utils.findRequiredViewAsType(source, R.id.facebook_logout, "field 'mFacebookLogout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginOrSignUpActivity target = this.target;
    // Throws on a second unbind, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvSwitchSignup = null;
    target.mTvSwitchLogin = null;
    target.mEtEmailSignup = null;
    target.mTilEmailSignup = null;
    target.mEtPwdSignup = null;
    target.mTilPwdSignup = null;
    target.mEtPwd2Signup = null;
    target.mTilPwd2Signup = null;
    target.mEtinviteSignup = null;
    target.mTilInviteSignup = null;
    target.mBtnSignUp = null;
    target.mLlSignup = null;
    target.mEtEmailLogin = null;
    target.mTilEmailLogin = null;
    target.mEtPwdLogin = null;
    target.mTilPwdLogin = null;
    target.mBtnLogin = null;
    target.mLlLogin = null;
    target.mBtnFacebookLogin = null;
    target.mFacebookLogout = null;

    // Listeners are removed after the activity's fields are cleared, which the saved view
    // references make possible. Detaching them drops each listener's captured reference to the
    // activity.
    viewTvSwitchSignup.setOnClickListener(null);
    viewTvSwitchSignup = null;
    viewTvSwitchLogin.setOnClickListener(null);
    viewTvSwitchLogin = null;
    viewBtnSignUp.setOnClickListener(null);
    viewBtnSignUp = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
  }
}
