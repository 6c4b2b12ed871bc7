/*
 * Wires the cover image and name text of a ComicCollectionBinder.VH to the matching views inside
 * the inflated item view, and clears them again in unbind. The constructor has to run before
 * unbind. Unbind works only once: it nulls target first, so a second call finds nothing to clear
 * and throws.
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

public class ComicCollectionBinder$VH_ViewBinding implements Unbinder {
  private ComicCollectionBinder.VH target;

  @UiThread
  public ComicCollectionBinder$VH_ViewBinding(ComicCollectionBinder.VH target, View source) {
    this.target = target;

    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicCollectionBinder.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCover = null;
    target.mTvName = null;
  }
}
