/*
 * Looks up each view of one episode grid cell in the source view by resource id and stores it in
 * the matching field of an EpisodeGridAdapter.EpisodeGridVH. unbind later sets those fields back
 * to null. The constructor needs all seven ids present, each with a compatible type.
 */
package com.dordenix.dordenix.adapter;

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

public class EpisodeGridAdapter$EpisodeGridVH_ViewBinding implements Unbinder {
  /**
   * Holder filled by the constructor; null once unbind has run.
   */
  private EpisodeGridAdapter.EpisodeGridVH target;

  @UiThread
  public EpisodeGridAdapter$EpisodeGridVH_ViewBinding(EpisodeGridAdapter.EpisodeGridVH target,
      View source) {
    this.target = target;

    // The quoted name only labels the error raised when the id is missing or has the wrong type.
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    target.mTvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'mTvNew'", TextView.class);
    target.mIvLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'mIvLock'", ImageView.class);
    target.mFlNew = Utils.findRequiredViewAsType(source, R.id.fl_new, "field 'mFlNew'", FrameLayout.class);
    target.mRootview = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'mRootview'", RelativeLayout.class);
    target.mRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", RelativeLayout.class);
    target.mIvLocal = Utils.findRequiredViewAsType(source, R.id.iv_local, "field 'mIvLocal'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EpisodeGridAdapter.EpisodeGridVH target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv = null;
    target.mTvNew = null;
    target.mIvLock = null;
    target.mFlNew = null;
    target.mRootview = null;
    target.mRl = null;
    target.mIvLocal = null;
  }
}
