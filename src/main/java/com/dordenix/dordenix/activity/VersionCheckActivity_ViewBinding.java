/*
 * Connects VersionCheckActivity's view fields to the views in its layout and disconnects them. The
 * constructor looks up each id under the source view and assigns that view, checked against the
 * declared type, to the activity's field. unbind nulls the same fields and its own reference to
 * the activity, so those fields no longer keep the views reachable. Calling unbind a second time
 * throws.
 */
package com.dordenix.dordenix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class VersionCheckActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind, which is how a second unbind call is
   * detected.
   */
  private VersionCheckActivity target;

  /**
   * findRequiredViewAsType throws an exception naming the field when an id is missing under the
   * source view or the view found has another type. A layout change therefore makes binding fail
   * at once instead of leaving a field null.
   */
  @UiThread
  public VersionCheckActivity_ViewBinding(VersionCheckActivity target, View source) {
    this.target = target;

    target.mFlBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    target.mFlRight = Utils.findRequiredViewAsType(source, R.id.fl_right, "field 'mFlRight'", FrameLayout.class);
    target.mTvLatest = Utils.findRequiredViewAsType(source, R.id.tv_latest, "field 'mTvLatest'", TextView.class);
    target.mTvWebsite = Utils.findRequiredViewAsType(source, R.id.tv_website, "field 'mTvWebsite'", TextView.class);
    target.mFlDownloadFromWeb = Utils.findRequiredViewAsType(source, R.id.fl_download_from_web, "field 'mFlDownloadFromWeb'", FrameLayout.class);
    target.mTvCurversion = Utils.findRequiredViewAsType(source, R.id.tv_curversion, "field 'mTvCurversion'", TextView.class);
    target.mTvNewversion = Utils.findRequiredViewAsType(source, R.id.tv_newversion, "field 'mTvNewversion'", TextView.class);
    target.mTvDesp = Utils.findRequiredViewAsType(source, R.id.tv_desp, "field 'mTvDesp'", TextView.class);
    target.mBtnUpdate = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'mBtnUpdate'", AppCompatButton.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mLlNewversion = Utils.findRequiredViewAsType(source, R.id.ll_newversion, "field 'mLlNewversion'", LinearLayout.class);
    target.mActivityVersionCheckAcativity = Utils.findRequiredViewAsType(source, R.id.activity_version_check_acativity, "field 'mActivityVersionCheckAcativity'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionCheckActivity target = this.target;
    // Guards against a second call, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, in the same order, so that none of them keeps a view
    // after unbind.
    target.mFlBack = null;
    target.mTvTitle = null;
    target.mIvRight = null;
    target.mFlRight = null;
    target.mTvLatest = null;
    target.mTvWebsite = null;
    target.mFlDownloadFromWeb = null;
    target.mTvCurversion = null;
    target.mTvNewversion = null;
    target.mTvDesp = null;
    target.mBtnUpdate = null;
    target.mTvProgress = null;
    target.mProgressBar = null;
    target.mLlNewversion = null;
    target.mActivityVersionCheckAcativity = null;
  }
}
