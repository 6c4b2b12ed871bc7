/*
 * Attaches the single TextView with id tv to a Genres1Binder.VH holder and sets it back to null on
 * unbind. Construction fails if the layout lacks that id or the view is not a TextView, and a
 * second unbind throws.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class Genres1Binder$VH_ViewBinding implements Unbinder {
  private Genres1Binder.VH target;

  @UiThread
  public Genres1Binder$VH_ViewBinding(Genres1Binder.VH target, View source) {
    this.target = target;

    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Genres1Binder.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv = null;
  }
}
