/*
 * Connects the view fields of ComicChapterProvider.VH to the child views of one inflated row, and
 * clears them again. The constructor looks up six views by id in the source view and assigns them
 * to the holder. unbind nulls the same six fields and may run only once per binding.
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

public class ComicChapterProvider$VH_ViewBinding implements Unbinder {
  private ComicChapterProvider.VH target;

  @UiThread
  public ComicChapterProvider$VH_ViewBinding(ComicChapterProvider.VH target, View source) {
    this.target = target;

    // Each lookup uses ButterKnife's required variant, so a layout missing one of these ids fails
    // here while the holder is built instead of leaving a null field. The quoted field name is
    // used in that error message.
    target.mIvLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'mIvLock'", ImageView.class);
    target.mTvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'mTvChapterName'", TextView.class);
    target.mIvDled = Utils.findRequiredViewAsType(source, R.id.iv_dled, "field 'mIvDled'", ImageView.class);
    // The divider is bound as a plain View, so no type check or cast is applied.
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mLlChapter = Utils.findRequiredViewAsType(source, R.id.ll_chapter, "field 'mLlChapter'", RelativeLayout.class);
    target.mTvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'mTvVolume'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicChapterProvider.VH target = this.target;
    // The first unbind nulls target, so a second call on the same binding throws instead of
    // silently doing nothing.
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
