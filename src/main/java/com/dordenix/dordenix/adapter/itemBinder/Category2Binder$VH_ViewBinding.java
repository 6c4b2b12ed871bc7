/*
 * Connects a Category2Binder.VH to its row view, filling two image fields and two text fields from
 * it and clearing them in unbind.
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

public class Category2Binder$VH_ViewBinding implements Unbinder {
  private Category2Binder.VH target;

  @UiThread
  public Category2Binder$VH_ViewBinding(Category2Binder.VH target, View source) {
    this.target = target;

    target.mIvPic1 = Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'mIvPic1'", ImageView.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    // Each lookup throws if its id is missing from the row layout or the view has another type, so
    // the four fields are either all set or construction fails.
    target.mIvPic2 = Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'mIvPic2'", ImageView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Category2Binder.VH target = this.target;
    // A second unbind call fails here, because the target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPic1 = null;
    target.mTv1 = null;
    target.mIvPic2 = null;
    target.mTv2 = null;
  }
}
