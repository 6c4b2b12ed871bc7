/*
 * Connects the four view fields of a LocalReadAdapter.VH page-row holder to views in its row, and
 * later releases them. Each lookup fails if the id is missing or the view has another type. This
 * includes the ScalableImageView behind iv_hor and a FrameLayout root. unbind runs once only; a
 * second call throws.
 */
package com.dordenix.dordenix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.ScalableImageView;

public class LocalReadAdapter$VH_ViewBinding implements Unbinder {
  private LocalReadAdapter.VH target;

  @UiThread
  public LocalReadAdapter$VH_ViewBinding(LocalReadAdapter.VH target, View source) {
    this.target = target;

    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.iv_hor = Utils.findRequiredViewAsType(source, R.id.iv_hor, "field 'iv_hor'", ScalableImageView.class);
    // The root must be a FrameLayout here, because the adapter reads its layout params to resize
    // the whole page row.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalReadAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a later unbind call fail at the null check rather than
    // repeat the work.
    this.target = null;

    target.mIv = null;
    target.mTvHint = null;
    target.iv_hor = null;
    target.mRoot = null;
  }
}
