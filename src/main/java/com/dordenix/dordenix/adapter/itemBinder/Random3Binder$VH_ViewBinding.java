/*
 * Connects a Random3Binder.VH holder to the views of its inflated row: the constructor looks up
 * ten views by id through ButterKnife's Utils and stores each in the holder's matching field, and
 * unbind clears those same fields. findRequiredViewAsType throws an exception naming the field
 * when an id is missing from the layout or the view has another type, so the layout and the holder
 * fields must agree. One instance serves one holder, and unbind may run only once.
 */
package com.dordenix.dordenix.adapter.itemBinder;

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

public class Random3Binder$VH_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private Random3Binder.VH target;

  @UiThread
  public Random3Binder$VH_ViewBinding(Random3Binder.VH target, View source) {
    this.target = target;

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
    Random3Binder.VH target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
