/*
 * Looks up the image and title views of a GenresBinder.VH by id and clears them on unbind. A
 * missing id or a wrong widget type fails when the holder is created, and a second unbind throws.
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

public class GenresBinder$VH_ViewBinding implements Unbinder {
  private GenresBinder.VH target;

  @UiThread
  public GenresBinder$VH_ViewBinding(GenresBinder.VH target, View source) {
    this.target = target;

    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenresBinder.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call hit the check above.
    this.target = null;

    target.mIv = null;
    target.mTv = null;
  }
}
