/*
 * Attaches the four views of a comic item holder and releases them again: the constructor finds
 * the cover image, title text, clickable row layout and tag flow layout in the inflated view, each
 * required and checked against its expected type, and unbind clears them all.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.FlowLayout;

public class ArticleComicBinder$VH_ViewBinding implements Unbinder {
  private ArticleComicBinder.VH target;

  @UiThread
  public ArticleComicBinder$VH_ViewBinding(ArticleComicBinder.VH target, View source) {
    this.target = target;

    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mTvComics = Utils.findRequiredViewAsType(source, R.id.tv_comics, "field 'mTvComics'", TextView.class);
    target.mLlComics = Utils.findRequiredViewAsType(source, R.id.ll_comics, "field 'mLlComics'", LinearLayout.class);
    target.mFlow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'mFlow'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleComicBinder.VH target = this.target;
    // Calling unbind twice fails here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCover = null;
    target.mTvComics = null;
    target.mLlComics = null;
    target.mFlow = null;
  }
}
