/*
 * Fills the view fields of a Genres2Binder.VH from its item view, and clears them again on unbind.
 * The constructor looks up each required view by id and casts it, so a layout that lacks one of
 * these ids, or holds a different widget type there, fails at bind time. unbind may run only once.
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

public class Genres2Binder$VH_ViewBinding implements Unbinder {
  private Genres2Binder.VH target;

  @UiThread
  public Genres2Binder$VH_ViewBinding(Genres2Binder.VH target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the view is missing or is of
    // another type.
    target.mIvPic1 = Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'mIvPic1'", ImageView.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    target.mIvPic2 = Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'mIvPic2'", ImageView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", TextView.class);
    target.mTop_paddng = Utils.findRequiredView(source, R.id.top_paddng, "field 'mTop_paddng'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Genres2Binder.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPic1 = null;
    target.mTv1 = null;
    target.mIvPic2 = null;
    target.mTv2 = null;
    target.mTop_paddng = null;
  }
}
