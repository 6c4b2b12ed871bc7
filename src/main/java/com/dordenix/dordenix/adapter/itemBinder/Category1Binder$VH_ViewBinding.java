/*
 * Connects a Category1Binder.VH to its row view: the constructor fills the holder's image and text
 * fields, and unbind sets them back to null.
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

public class Category1Binder$VH_ViewBinding implements Unbinder {
  private Category1Binder.VH target;

  @UiThread
  public Category1Binder$VH_ViewBinding(Category1Binder.VH target, View source) {
    this.target = target;

    // Throws if the view with this id is absent or is not an ImageView; the quoted text names the
    // field in the error message.
    target.mIvPic1 = Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'mIvPic1'", ImageView.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Category1Binder.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPic1 = null;
    target.mTv1 = null;
  }
}
