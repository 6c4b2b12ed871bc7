/*
 * Fills and clears the five view fields of a ComicHistroyBinder.VH row. The constructor looks up
 * each view by id in the row's view and stores it in the holder. unbind sets those fields back to
 * null.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class ComicHistroyBinder$VH_ViewBinding implements Unbinder {
  private ComicHistroyBinder.VH target;

  @UiThread
  public ComicHistroyBinder$VH_ViewBinding(ComicHistroyBinder.VH target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type.
    // The quoted field name is used only in that error message.
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", ImageView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'mTvChapterName'", TextView.class);
    target.mTvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'mTvRead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicHistroyBinder.VH target = this.target;
    // Bindings can be released only once. A second unbind call fails here, before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckbox = null;
    target.mIvCover = null;
    target.mTvName = null;
    target.mTvChapterName = null;
    target.mTvRead = null;
  }
}
