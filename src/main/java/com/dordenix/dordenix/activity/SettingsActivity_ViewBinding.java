/*
 * Connects the settings screen's rows, labels, picture-proxy switch and Facebook login button to
 * its layout, and releases them on unbind. The constructor stores the activity, then looks up
 * every id in turn. The first lookup that fails throws, leaving the fields before it assigned and
 * the later ones unassigned. unbind reverses this by nulling the same 17 fields after clearing
 * target.
 */
package com.dordenix.dordenix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.facebook.login.widget.LoginButton;

/**
 * Fills SettingsActivity's 17 bound view fields from activity_settings and clears them again on
 * unbind.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // Each call throws naming the quoted field when the id is absent or the view is of another
    // type, so every id listed here must exist in the layout.
    target.mFlBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    target.mFlRight = Utils.findRequiredViewAsType(source, R.id.fl_right, "field 'mFlRight'", FrameLayout.class);
    target.mLlVersion = Utils.findRequiredViewAsType(source, R.id.ll_version, "field 'mLlVersion'", LinearLayout.class);
    target.mTvLatest = Utils.findRequiredViewAsType(source, R.id.tv_latest, "field 'mTvLatest'", TextView.class);
    target.mLlCache = Utils.findRequiredViewAsType(source, R.id.ll_cache, "field 'mLlCache'", LinearLayout.class);
    target.mTvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mTvCache'", TextView.class);
    target.mLlTelegram = Utils.findRequiredViewAsType(source, R.id.ll_telegram, "field 'mLlTelegram'", LinearLayout.class);
    target.mFlDownloadFromWeb = Utils.findRequiredViewAsType(source, R.id.fl_download_from_web, "field 'mFlDownloadFromWeb'", FrameLayout.class);
    // The switch is bound as SwitchCompat; a framework Switch under this id would fail the cast.
    target.mSwitchPicproxy = Utils.findRequiredViewAsType(source, R.id.switch_picproxy, "field 'mSwitchPicproxy'", SwitchCompat.class);
    target.mLlEmail = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'mLlEmail'", LinearLayout.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    target.mLlLogout = Utils.findRequiredViewAsType(source, R.id.ll_logout, "field 'mLlLogout'", LinearLayout.class);
    target.mTvFacebookBindState = Utils.findRequiredViewAsType(source, R.id.tv_facebook_bind_state, "field 'mTvFacebookBindState'", TextView.class);
    // The login button is bound as the Facebook SDK's LoginButton, so the layout must declare that
    // widget class or a subclass.
    target.mFbLogin = Utils.findRequiredViewAsType(source, R.id.fb_login, "field 'mFbLogin'", LoginButton.class);
    target.mLlFacebook = Utils.findRequiredViewAsType(source, R.id.ll_facebook, "field 'mLlFacebook'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same order they were bound. Afterwards the activity holds no
    // reference to these views.
    target.mFlBack = null;
    target.mTvTitle = null;
    target.mIvRight = null;
    target.mFlRight = null;
    target.mLlVersion = null;
    target.mTvLatest = null;
    target.mLlCache = null;
    target.mTvCache = null;
    target.mLlTelegram = null;
    target.mFlDownloadFromWeb = null;
    target.mSwitchPicproxy = null;
    target.mLlEmail = null;
    target.mTvEmail = null;
    target.mLlLogout = null;
    target.mTvFacebookBindState = null;
    target.mFbLogin = null;
    target.mLlFacebook = null;
  }
}
