/*
 * Looks up the single title TextView of a GenresUploadBinder.VH by id and clears it on unbind. A
 * missing or wrongly typed view fails when the holder is built.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class GenresUploadBinder$VH_ViewBinding implements Unbinder {
  private GenresUploadBinder.VH target;

  @UiThread
  public GenresUploadBinder$VH_ViewBinding(GenresUploadBinder.VH target, View source) {
    this.target = target;

    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenresUploadBinder.VH target = this.target;
    // Rejects a second unbind once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv = null;
  }
}
