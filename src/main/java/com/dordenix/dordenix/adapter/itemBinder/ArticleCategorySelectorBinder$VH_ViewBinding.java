/*
 * Binds and releases the single text view of the article category holder: the constructor finds
 * the required tv_type view in the inflated item and stores it on the holder, and unbind drops the
 * holder reference before nulling that field.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class ArticleCategorySelectorBinder$VH_ViewBinding implements Unbinder {
  private ArticleCategorySelectorBinder.VH target;

  @UiThread
  public ArticleCategorySelectorBinder$VH_ViewBinding(ArticleCategorySelectorBinder.VH target,
      View source) {
    this.target = target;

    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleCategorySelectorBinder.VH target = this.target;
    // A second unbind finds the target already nulled and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvType = null;
  }
}
