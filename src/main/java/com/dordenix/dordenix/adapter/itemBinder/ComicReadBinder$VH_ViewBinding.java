/*
 * Fills the five view fields of a ComicReadBinder.VH from its item view by resource id. unbind
 * later sets those fields back to null so the holder no longer refers to the views. The
 * constructor must run first, and unbind can succeed only once.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.piasy.biv.view.BigImageView;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.ScalableImageView;

public class ComicReadBinder$VH_ViewBinding implements Unbinder {
  private ComicReadBinder.VH target;

  @UiThread
  public ComicReadBinder$VH_ViewBinding(ComicReadBinder.VH target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the layout or the
    // view is not of the requested class.
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.iv_hor = Utils.findRequiredViewAsType(source, R.id.iv_hor, "field 'iv_hor'", ScalableImageView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", FrameLayout.class);
    target.mMBigImage = Utils.findRequiredViewAsType(source, R.id.mBigImage, "field 'mMBigImage'", BigImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicReadBinder.VH target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv = null;
    target.mTvHint = null;
    target.iv_hor = null;
    target.mRoot = null;
    target.mMBigImage = null;
  }
}
