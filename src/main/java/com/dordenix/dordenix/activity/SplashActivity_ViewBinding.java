/*
 * Butter Knife view binding for SplashActivity, created by its ButterKnife.bind call. The
 * constructor looks up each required view in the source by id and assigns it to the matching
 * field, throwing if a view is missing or has the wrong type. unbind clears those fields again.
 */
package com.dordenix.dordenix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class SplashActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value marks the binding as already cleared.
     */
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // The description string names the field in the exception thrown when the view is absent
        // or of another type.
        target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
        target.mLlAllLanguage = Utils.findRequiredViewAsType(source, R.id.ll_all_language, "field 'mLlAllLanguage'", LinearLayout.class);
        target.mLlChina = Utils.findRequiredViewAsType(source, R.id.ll_china, "field 'mLlChina'", LinearLayout.class);
        target.mLlEnglish = Utils.findRequiredViewAsType(source, R.id.ll_english, "field 'mLlEnglish'", LinearLayout.class);
        target.mLlJapanese = Utils.findRequiredViewAsType(source, R.id.ll_japanese, "field 'mLlJapanese'", LinearLayout.class);
        target.mLlKorean = Utils.findRequiredViewAsType(source, R.id.ll_korean, "field 'mLlKorean'", LinearLayout.class);
        target.mLlLanguage = Utils.findRequiredViewAsType(source, R.id.ll_language, "field 'mLlLanguage'", LinearLayout.class);
        target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field drops the activity's references to its views after unbinding.
        target.mIv = null;
        target.mLlAllLanguage = null;
        target.mLlChina = null;
        target.mLlEnglish = null;
        target.mLlJapanese = null;
        target.mLlKorean = null;
        target.mLlLanguage = null;
        target.mBtnOk = null;
    }
}
