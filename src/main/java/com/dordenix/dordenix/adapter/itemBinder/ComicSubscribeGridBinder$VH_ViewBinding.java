package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

/**
 * View binding for VH; every field is required, so a layout missing any of these ids fails at bind
 * time rather than later with a null.
 */
public class ComicSubscribeGridBinder$VH_ViewBinding implements Unbinder {
  private ComicSubscribeGridBinder.VH target;

  @UiThread
  public ComicSubscribeGridBinder$VH_ViewBinding(ComicSubscribeGridBinder.VH target, View source) {
    this.target = target;

    target.mIvAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'mIvAlbum'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'mIvNew'", ImageView.class);
    target.mCoverBg = Utils.findRequiredViewAsType(source, R.id.cover_bg, "field 'mCoverBg'", CardView.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicSubscribeGridBinder.VH target = this.target;
    // Unbinding twice throws, so callers must unbind each binding only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAlbum = null;
    target.mTvName = null;
    target.mIvNew = null;
    target.mCoverBg = null;
    target.mCheckbox = null;
  }
}
