/*
 * Looks up each view field of a HomeLibHeaderBinder.VH holder by its id under a given root view,
 * and can later clear those fields. The constructor does every lookup at once, so the layout must
 * already be inflated when it runs. unbind clears the same set of fields and works once per
 * binding, because the held target reference is the only state and it is dropped on the first
 * call.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class HomeLibHeaderBinder$VH_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind. A null value marks the binding as cleared.
   */
  private HomeLibHeaderBinder.VH target;

  @UiThread
  public HomeLibHeaderBinder$VH_ViewBinding(HomeLibHeaderBinder.VH target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the id under source and casts the view to the given class. The
    // quoted field name is used in the error when the view is missing or has another type, so a
    // layout lacking any of these ids fails here rather than at first use.
    target.mLlAllage = Utils.findRequiredViewAsType(source, R.id.ll_allage, "field 'mLlAllage'", LinearLayout.class);
    target.mLlH = Utils.findRequiredViewAsType(source, R.id.ll_h, "field 'mLlH'", LinearLayout.class);
    target.mTvAllageCount = Utils.findRequiredViewAsType(source, R.id.tv_allage_count, "field 'mTvAllageCount'", TextView.class);
    target.mCvAllage = Utils.findRequiredViewAsType(source, R.id.cv_allage, "field 'mCvAllage'", CardView.class);
    target.mTvHCount = Utils.findRequiredViewAsType(source, R.id.tv_h_count, "field 'mTvHCount'", TextView.class);
    target.mCvH = Utils.findRequiredViewAsType(source, R.id.cv_h, "field 'mCvH'", CardView.class);
    target.mTvReadrandom = Utils.findRequiredViewAsType(source, R.id.tv_readrandom, "field 'mTvReadrandom'", AppCompatButton.class);
    target.mTvAllageSubsCount = Utils.findRequiredViewAsType(source, R.id.tv_allage_subs_count, "field 'mTvAllageSubsCount'", TextView.class);
    // This id is cast to ImageView to match the VH field type, so changing either the layout view
    // or the field type means changing both.
    target.mTvAllageAllCount = Utils.findRequiredViewAsType(source, R.id.tv_allage_all_count, "field 'mTvAllageAllCount'", ImageView.class);
    target.mLlAllageSubs = Utils.findRequiredViewAsType(source, R.id.ll_allage_subs, "field 'mLlAllageSubs'", LinearLayout.class);
    target.mTvHSubsCount = Utils.findRequiredViewAsType(source, R.id.tv_h_subs_count, "field 'mTvHSubsCount'", TextView.class);
    target.mTvHAllCount = Utils.findRequiredViewAsType(source, R.id.tv_h_all_count, "field 'mTvHAllCount'", TextView.class);
    target.mLlHSubs = Utils.findRequiredViewAsType(source, R.id.ll_h_subs, "field 'mLlHSubs'", LinearLayout.class);
    target.mTvDownloadCount = Utils.findRequiredViewAsType(source, R.id.tv_download_count, "field 'mTvDownloadCount'", TextView.class);
    target.mLlDownload = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'mLlDownload'", LinearLayout.class);
    target.mTvLocalCount = Utils.findRequiredViewAsType(source, R.id.tv_local_count, "field 'mTvLocalCount'", TextView.class);
    target.mTvRecent = Utils.findRequiredViewAsType(source, R.id.tv_recent, "field 'mTvRecent'", TextView.class);
    target.mLlLocal = Utils.findRequiredViewAsType(source, R.id.ll_local, "field 'mLlLocal'", LinearLayout.class);
    target.mLlHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'mLlHistory'", LinearLayout.class);
    target.mTvAllageSubTotal = Utils.findRequiredViewAsType(source, R.id.tv_allage_sub_total, "field 'mTvAllageSubTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLibHeaderBinder.VH target = this.target;
    // A second unbind call fails loudly instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this object no longer holds the
    // holder even if a later step fails.
    this.target = null;

    // Clearing every field lets the views be released while the holder itself may still be
    // referenced.
    target.mLlAllage = null;
    target.mLlH = null;
    target.mTvAllageCount = null;
    target.mCvAllage = null;
    target.mTvHCount = null;
    target.mCvH = null;
    target.mTvReadrandom = null;
    target.mTvAllageSubsCount = null;
    target.mTvAllageAllCount = null;
    target.mLlAllageSubs = null;
    target.mTvHSubsCount = null;
    target.mTvHAllCount = null;
    target.mLlHSubs = null;
    target.mTvDownloadCount = null;
    target.mLlDownload = null;
    target.mTvLocalCount = null;
    target.mTvRecent = null;
    target.mLlLocal = null;
    target.mLlHistory = null;
    target.mTvAllageSubTotal = null;
  }
}
