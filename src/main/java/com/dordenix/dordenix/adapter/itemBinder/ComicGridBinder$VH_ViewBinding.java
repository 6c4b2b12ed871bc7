/*
 * Looks up the four views of a comic grid cell in the cell's root view and stores them in the
 * holder's fields, then clears those fields again on unbind. Construction and unbind work as a
 * pair: a second unbind throws because the stored holder reference is already gone.
 */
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

public class ComicGridBinder$VH_ViewBinding implements Unbinder {
  private ComicGridBinder.VH target;

  @UiThread
  public ComicGridBinder$VH_ViewBinding(ComicGridBinder.VH target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different class, so a layout mismatch surfaces when the holder is created.
    target.mIvAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'mIvAlbum'", ImageView.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mCoverBg = Utils.findRequiredViewAsType(source, R.id.cover_bg, "field 'mCoverBg'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicGridBinder.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAlbum = null;
    target.mCheckbox = null;
    target.mTvName = null;
    target.mCoverBg = null;
  }
}
