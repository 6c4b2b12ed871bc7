/*
 * Finds seventeen views in the inflated settings layout by resource id and stores each in a field
 * of the settings fragment, then sets those same fields back to null on unbind. The constructor
 * does all lookups at once on the UI thread, with the layout's root as source. An instance can be
 * unbound once: unbind clears the stored target first, so a second call finds null and throws
 * IllegalStateException.
 */
package com.dordenix.dordenix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here means the bindings are already
   * cleared.
   */
  private SettingFragment target;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout has no view with that id or the view is not of the given
    // class; the quoted text names the field in that error.
    target.mBtnVerifyEmail = Utils.findRequiredViewAsType(source, R.id.btn_verify_email, "field 'mBtnVerifyEmail'", AppCompatButton.class);
    target.mLlVerifyEmail = Utils.findRequiredViewAsType(source, R.id.ll_verify_email, "field 'mLlVerifyEmail'", LinearLayout.class);
    target.mTvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'mTvInviteCode'", TextView.class);
    target.mTvInviteCount = Utils.findRequiredViewAsType(source, R.id.tv_invite_count, "field 'mTvInviteCount'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mTvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'mTvTips2'", TextView.class);
    target.mLlInviteCode = Utils.findRequiredViewAsType(source, R.id.ll_invite_code, "field 'mLlInviteCode'", LinearLayout.class);
    target.mTvBonusNum = Utils.findRequiredViewAsType(source, R.id.tv_bonus_num, "field 'mTvBonusNum'", TextView.class);
    target.mLlBonusNum = Utils.findRequiredViewAsType(source, R.id.ll_bonus_num, "field 'mLlBonusNum'", LinearLayout.class);
    target.mLlBonus = Utils.findRequiredViewAsType(source, R.id.ll_bonus, "field 'mLlBonus'", LinearLayout.class);
    target.mLlFeedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'mLlFeedback'", LinearLayout.class);
    target.mTvVersionNew = Utils.findRequiredViewAsType(source, R.id.tv_version_new, "field 'mTvVersionNew'", TextView.class);
    target.mLlVersion = Utils.findRequiredViewAsType(source, R.id.ll_version, "field 'mLlVersion'", LinearLayout.class);
    target.mLlSettings = Utils.findRequiredViewAsType(source, R.id.ll_settings, "field 'mLlSettings'", LinearLayout.class);
    target.mLlTelegram = Utils.findRequiredViewAsType(source, R.id.ll_telegram, "field 'mLlTelegram'", LinearLayout.class);
    target.mLlUpload = Utils.findRequiredViewAsType(source, R.id.ll_upload, "field 'mLlUpload'", LinearLayout.class);
    target.mTvEmailHint = Utils.findRequiredViewAsType(source, R.id.tv_email_hint, "field 'mTvEmailHint'", TextView.class);
  }

  /**
   * Copies the target to a local before nulling the field, so the fragment's fields can still be
   * cleared while any later call sees null and fails.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the old view tree be collected after the fragment's view
    // is destroyed; the fields must not be read again until a new binding fills them.
    target.mBtnVerifyEmail = null;
    target.mLlVerifyEmail = null;
    target.mTvInviteCode = null;
    target.mTvInviteCount = null;
    target.mTvTips = null;
    target.mTvTips2 = null;
    target.mLlInviteCode = null;
    target.mTvBonusNum = null;
    target.mLlBonusNum = null;
    target.mLlBonus = null;
    target.mLlFeedback = null;
    target.mTvVersionNew = null;
    target.mLlVersion = null;
    target.mLlSettings = null;
    target.mLlTelegram = null;
    target.mLlUpload = null;
    target.mTvEmailHint = null;
  }
}
