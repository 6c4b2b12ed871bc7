/*
 * Attaches the six child views of a LocalChpaterBinder.VH chapter row to its fields by view id,
 * and detaches them again on unbind. Every lookup is required, so a layout that lacks one of these
 * ids, or has one of the wrong type, fails as soon as the binding is constructed.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class LocalChpaterBinder$VH_ViewBinding implements Unbinder {
  private LocalChpaterBinder.VH target;

  @UiThread
  public LocalChpaterBinder$VH_ViewBinding(LocalChpaterBinder.VH target, View source) {
    this.target = target;

    target.mIvLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'mIvLock'", ImageView.class);
    target.mTvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'mTvChapterName'", TextView.class);
    target.mIvDled = Utils.findRequiredViewAsType(source, R.id.iv_dled, "field 'mIvDled'", ImageView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mLlChapter = Utils.findRequiredViewAsType(source, R.id.ll_chapter, "field 'mLlChapter'", RelativeLayout.class);
    target.mTvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'mTvVolume'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is read into a local first so the field can be cleared before the views are
    // released.
    LocalChpaterBinder.VH target = this.target;
    // Unbinding works only once; a second call finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLock = null;
    target.mTvChapterName = null;
    target.mIvDled = null;
    target.mDivider = null;
    target.mLlChapter = null;
    target.mTvVolume = null;
  }
}
