/*
 * Looks up six child views of an inflated chapter item by resource id and stores them in the
 * matching ComicChapterDownloadBinder.VH fields, then clears them all again in unbind. The
 * constructor must run first, and unbind may run only once per instance.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class ComicChapterDownloadBinder$VH_ViewBinding implements Unbinder {
  private ComicChapterDownloadBinder.VH target;

  @UiThread
  public ComicChapterDownloadBinder$VH_ViewBinding(ComicChapterDownloadBinder.VH target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name appears in that error.
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    target.mTvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'mTvNew'", TextView.class);
    target.mIvLocal = Utils.findRequiredViewAsType(source, R.id.iv_local, "field 'mIvLocal'", ImageView.class);
    target.mFlNew = Utils.findRequiredViewAsType(source, R.id.fl_new, "field 'mFlNew'", FrameLayout.class);
    target.mRootview = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'mRootview'", RelativeLayout.class);
    target.mIvLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'mIvLock'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ComicChapterDownloadBinder.VH target = this.target;
    // A second unbind call fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so a later call hits the guard above.
    this.target = null;

    target.mTv = null;
    target.mTvNew = null;
    target.mIvLocal = null;
    target.mFlNew = null;
    target.mRootview = null;
    target.mIvLock = null;
  }
}
