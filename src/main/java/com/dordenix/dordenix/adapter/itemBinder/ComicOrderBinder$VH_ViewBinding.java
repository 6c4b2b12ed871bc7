/*
 * Fills the seven view fields of a ComicOrderBinder.VH holder from views found by id in its row
 * view, and clears them again. The constructor looks each view up with
 * Utils.findRequiredViewAsType, which fails when an id is missing or the found view has a
 * different type. unbind nulls every field along with the stored target, so only the first unbind
 * succeeds.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class ComicOrderBinder$VH_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; it stays set until unbind, and null means the bindings
   * are already cleared.
   */
  private ComicOrderBinder.VH target;

  @UiThread
  public ComicOrderBinder$VH_ViewBinding(ComicOrderBinder.VH target, View source) {
    this.target = target;

    // The quoted field name is the text used in the error message if this lookup fails.
    target.mLlLatest = Utils.findRequiredViewAsType(source, R.id.ll_latest, "field 'mLlLatest'", LinearLayout.class);
    target.mLlHot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'mLlHot'", LinearLayout.class);
    target.mTvLatest = Utils.findRequiredViewAsType(source, R.id.tv_latest, "field 'mTvLatest'", TextView.class);
    target.mTvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'mTvHot'", TextView.class);
    target.mIvLatest = Utils.findRequiredViewAsType(source, R.id.iv_latest, "field 'mIvLatest'", ImageView.class);
    target.mIvHot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'mIvHot'", ImageView.class);
    target.mBtnRandom = Utils.findRequiredViewAsType(source, R.id.btn_random, "field 'mBtnRandom'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicOrderBinder.VH target = this.target;
    // A second unbind lands here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlLatest = null;
    target.mLlHot = null;
    target.mTvLatest = null;
    target.mTvHot = null;
    target.mIvLatest = null;
    target.mIvHot = null;
    target.mBtnRandom = null;
  }
}
