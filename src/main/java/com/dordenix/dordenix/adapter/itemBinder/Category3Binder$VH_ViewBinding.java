/*
 * Connects a Category3Binder.VH to its row view: the constructor fills three image/text pairs plus
 * a FrameLayout container, and unbind drops all seven references.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class Category3Binder$VH_ViewBinding implements Unbinder {
  private Category3Binder.VH target;

  @UiThread
  public Category3Binder$VH_ViewBinding(Category3Binder.VH target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType looks up each id under source and casts the view, throwing with
    // the quoted field name if the view is absent or of the wrong type.
    target.mIvPic1 = Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'mIvPic1'", ImageView.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    target.mIvPic2 = Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'mIvPic2'", ImageView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", TextView.class);
    target.mIvPic3 = Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'mIvPic3'", ImageView.class);
    target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'mTv3'", TextView.class);
    // cv_3 is looked up as a FrameLayout here, so the category_3_item layout must define it as one
    // or as a subclass.
    target.mCv3 = Utils.findRequiredViewAsType(source, R.id.cv_3, "field 'mCv3'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Category3Binder.VH target = this.target;
    // Calling unbind twice throws, because the target field was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPic1 = null;
    target.mTv1 = null;
    target.mIvPic2 = null;
    target.mTv2 = null;
    target.mIvPic3 = null;
    target.mTv3 = null;
    target.mCv3 = null;
  }
}
