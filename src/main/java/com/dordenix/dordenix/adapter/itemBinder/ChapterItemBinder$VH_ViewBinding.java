/*
 * Binds and releases the seven views of a ChapterItemBinder.VH holder. The constructor looks up
 * each view in the row by id and stores it in the matching holder field, and unbind sets those
 * fields back to null. The holder is kept in target between the two calls, which lets unbind
 * detect a second call.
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

public class ChapterItemBinder$VH_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; a null value is how unbind knows the
   * bindings were already cleared.
   */
  private ChapterItemBinder.VH target;

  @UiThread
  public ChapterItemBinder$VH_ViewBinding(ChapterItemBinder.VH target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    target.mTvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'mTvNew'", TextView.class);
    target.mIvLocal = Utils.findRequiredViewAsType(source, R.id.iv_local, "field 'mIvLocal'", ImageView.class);
    target.mFlNew = Utils.findRequiredViewAsType(source, R.id.fl_new, "field 'mFlNew'", FrameLayout.class);
    target.mRootview = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'mRootview'", RelativeLayout.class);
    target.mRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", RelativeLayout.class);
    target.mIvLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'mIvLock'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterItemBinder.VH target = this.target;
    // A repeated unbind throws here instead of silently nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv = null;
    target.mTvNew = null;
    target.mIvLocal = null;
    target.mFlNew = null;
    target.mRootview = null;
    target.mRl = null;
    target.mIvLock = null;
  }
}
