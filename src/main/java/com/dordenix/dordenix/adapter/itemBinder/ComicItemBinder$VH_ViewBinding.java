/*
 * Finds the cover image and title text of a ComicItemBinder.VH by id and assigns them to the
 * holder, then clears both fields on unbind.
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

public class ComicItemBinder$VH_ViewBinding implements Unbinder {
  private ComicItemBinder.VH target;

  @UiThread
  public ComicItemBinder$VH_ViewBinding(ComicItemBinder.VH target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class, and the quoted
    // field name appears in that error.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'mIvCover'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicItemBinder.VH target = this.target;
    // A second unbind throws, because the target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCover = null;
    target.mTvName = null;
  }
}
