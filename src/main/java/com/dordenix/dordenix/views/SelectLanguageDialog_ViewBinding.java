/*
 * Connects SelectLanguageDialog's @BindView fields to views found by id in a source view, and
 * nulls them again on unbind. Each lookup requires a view of the stated type. The description
 * string names the field in the error raised when the id is absent or the type differs.
 */
package com.dordenix.dordenix.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class SelectLanguageDialog_ViewBinding implements Unbinder {
  private SelectLanguageDialog target;

  @UiThread
  public SelectLanguageDialog_ViewBinding(SelectLanguageDialog target, View source) {
    // Kept so unbind knows which dialog to clear; null marks bindings that are already released.
    this.target = target;

    target.mLlAllLanguage = Utils.findRequiredViewAsType(source, R.id.ll_all_language, "field 'mLlAllLanguage'", LinearLayout.class);
    target.mLlChina = Utils.findRequiredViewAsType(source, R.id.ll_china, "field 'mLlChina'", LinearLayout.class);
    target.mLlEnglish = Utils.findRequiredViewAsType(source, R.id.ll_english, "field 'mLlEnglish'", LinearLayout.class);
    target.mLlJapanese = Utils.findRequiredViewAsType(source, R.id.ll_japanese, "field 'mLlJapanese'", LinearLayout.class);
    target.mLlKorean = Utils.findRequiredViewAsType(source, R.id.ll_korean, "field 'mLlKorean'", LinearLayout.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    target.mLlUiChina = Utils.findRequiredViewAsType(source, R.id.ll_ui_china, "field 'mLlUiChina'", LinearLayout.class);
    target.mLlUiEnglish = Utils.findRequiredViewAsType(source, R.id.ll_ui_english, "field 'mLlUiEnglish'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLanguageDialog target = this.target;
    // Makes a second unbind fail loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields are null, so its click handlers and refreshViews must
    // not run again.
    target.mLlAllLanguage = null;
    target.mLlChina = null;
    target.mLlEnglish = null;
    target.mLlJapanese = null;
    target.mLlKorean = null;
    target.mBtnCancel = null;
    target.mBtnConfirm = null;
    target.mLlUiChina = null;
    target.mLlUiEnglish = null;
  }
}
