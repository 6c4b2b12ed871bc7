/*
 * Connects Random3Dialog's annotated fields to its views. The constructor looks up ten views by id
 * in the given source view and assigns them, and unbind sets them back to null. The binding holds
 * the dialog until unbind, which may run only once.
 */
package com.dordenix.dordenix.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class Random3Dialog_ViewBinding implements Unbinder {
  private Random3Dialog target;

  @UiThread
  public Random3Dialog_ViewBinding(Random3Dialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the source or the view has another
    // type. The layout must therefore contain all ten ids with matching view classes.
    target.mIvCover1 = Utils.findRequiredViewAsType(source, R.id.iv_cover1, "field 'mIvCover1'", ImageView.class);
    target.mCv1 = Utils.findRequiredViewAsType(source, R.id.cv1, "field 'mCv1'", CardView.class);
    target.mTvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'mTvName1'", TextView.class);
    target.mIvCover2 = Utils.findRequiredViewAsType(source, R.id.iv_cover2, "field 'mIvCover2'", ImageView.class);
    target.mCv2 = Utils.findRequiredViewAsType(source, R.id.cv2, "field 'mCv2'", CardView.class);
    target.mTvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'mTvName2'", TextView.class);
    target.mIvCover3 = Utils.findRequiredViewAsType(source, R.id.iv_cover3, "field 'mIvCover3'", ImageView.class);
    target.mCv3 = Utils.findRequiredViewAsType(source, R.id.cv3, "field 'mCv3'", CardView.class);
    target.mTvName3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'mTvName3'", TextView.class);
    target.mTvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'mTvChange'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Random3Dialog target = this.target;
    // A second unbind finds the target already null and fails here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // dialog.
    this.target = null;

    target.mIvCover1 = null;
    target.mCv1 = null;
    target.mTvName1 = null;
    target.mIvCover2 = null;
    target.mCv2 = null;
    target.mTvName2 = null;
    target.mIvCover3 = null;
    target.mCv3 = null;
    target.mTvName3 = null;
    target.mTvChange = null;
  }
}
