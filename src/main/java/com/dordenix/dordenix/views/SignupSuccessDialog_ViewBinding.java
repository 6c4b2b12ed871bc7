/*
 * Connects a SignupSuccessDialog's view fields to its layout and later disconnects them. The
 * constructor looks up the invite button, close icon and two text views under the source view and
 * stores them on the target. unbind nulls those four fields and the stored target, so it can run
 * only once.
 */
package com.dordenix.dordenix.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class SignupSuccessDialog_ViewBinding implements Unbinder {
  private SignupSuccessDialog target;

  @UiThread
  public SignupSuccessDialog_ViewBinding(SignupSuccessDialog target, View source) {
    this.target = target;

    // Each lookup is required: Butter Knife's helper throws if the id is absent or the view has
    // another class, naming the field in its message.
    target.mBtnInvite = Utils.findRequiredViewAsType(source, R.id.btn_invite, "field 'mBtnInvite'", AppCompatButton.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignupSuccessDialog target = this.target;
    // A null target means unbind already ran, so a second call fails loudly here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnInvite = null;
    target.mIvClose = null;
    target.mTv1 = null;
    target.mTv2 = null;
  }
}
