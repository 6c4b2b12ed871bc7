/*
 * Finds the cover, checkbox, title and cover background views of a ComicItemLocalBinder.VH by id
 * and assigns them to the holder, then nulls all four on unbind.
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

public class ComicItemLocalBinder$VH_ViewBinding implements Unbinder {
  private ComicItemLocalBinder.VH target;

  @UiThread
  public ComicItemLocalBinder$VH_ViewBinding(ComicItemLocalBinder.VH target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the stated class, and the field
    // name goes into the message.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'mIvCover'", ImageView.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mCoverBg = Utils.findRequiredViewAsType(source, R.id.cover_bg, "field 'mCoverBg'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicItemLocalBinder.VH target = this.target;
    // Unbinding twice throws, because the target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCover = null;
    target.mCheckbox = null;
    target.mTvName = null;
    target.mCoverBg = null;
  }
}
