/*
 * Fills the cover image, name and remove-icon fields of an InsertComicBinder.VH from its item view
 * by id, throwing at once if any view is missing or has another type. unbind clears those three
 * fields and the stored target.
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

public class InsertComicBinder$VH_ViewBinding implements Unbinder {
  private InsertComicBinder.VH target;

  @UiThread
  public InsertComicBinder$VH_ViewBinding(InsertComicBinder.VH target, View source) {
    this.target = target;

    target.mIvAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'mIvAlbum'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvRemove = Utils.findRequiredViewAsType(source, R.id.iv_remove, "field 'mIvRemove'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsertComicBinder.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat unbind hit the check above and throw.
    this.target = null;

    target.mIvAlbum = null;
    target.mTvName = null;
    target.mIvRemove = null;
  }
}
