/*
 * Connects a Category4Binder.VH to its row view. The constructor fills four groups of image, mask
 * and title, two CardViews for the third and fourth groups, and four FrameLayouts. unbind sets all
 * eighteen fields back to null.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class Category4Binder$VH_ViewBinding implements Unbinder {
  private Category4Binder.VH target;

  @UiThread
  public Category4Binder$VH_ViewBinding(Category4Binder.VH target, View source) {
    this.target = target;

    target.mIvPic1 = Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'mIvPic1'", ImageView.class);
    // Masks are fetched with findRequiredView and no cast, since the holder declares them as plain
    // View; a missing id still throws.
    target.mMask1 = Utils.findRequiredView(source, R.id.mask1, "field 'mMask1'");
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    target.mIvPic2 = Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'mIvPic2'", ImageView.class);
    target.mMask2 = Utils.findRequiredView(source, R.id.mask2, "field 'mMask2'");
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", TextView.class);
    target.mIvPic3 = Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'mIvPic3'", ImageView.class);
    target.mMask3 = Utils.findRequiredView(source, R.id.mask3, "field 'mMask3'");
    target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'mTv3'", TextView.class);
    // Unlike the Category3 binding, cv_3 is cast to CardView here, so the category_4_item layout
    // must declare a CardView with that id.
    target.mCv3 = Utils.findRequiredViewAsType(source, R.id.cv_3, "field 'mCv3'", CardView.class);
    target.mIvPic4 = Utils.findRequiredViewAsType(source, R.id.iv_pic4, "field 'mIvPic4'", ImageView.class);
    target.mMask4 = Utils.findRequiredView(source, R.id.mask4, "field 'mMask4'");
    target.mTv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'mTv4'", TextView.class);
    target.mCv4 = Utils.findRequiredViewAsType(source, R.id.cv_4, "field 'mCv4'", CardView.class);
    // The four FrameLayouts are bound last, but each lookup reads from source on its own, so the
    // order of the lookups does not change the result.
    target.mFl1 = Utils.findRequiredViewAsType(source, R.id.fl1, "field 'mFl1'", FrameLayout.class);
    target.mFl2 = Utils.findRequiredViewAsType(source, R.id.fl2, "field 'mFl2'", FrameLayout.class);
    target.mFl3 = Utils.findRequiredViewAsType(source, R.id.fl3, "field 'mFl3'", FrameLayout.class);
    target.mFl4 = Utils.findRequiredViewAsType(source, R.id.fl4, "field 'mFl4'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Category4Binder.VH target = this.target;
    // A repeated unbind throws here, since the first call nulled target before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is cleared so the holder no longer refers to any of the row's views.
    target.mIvPic1 = null;
    target.mMask1 = null;
    target.mTv1 = null;
    target.mIvPic2 = null;
    target.mMask2 = null;
    target.mTv2 = null;
    target.mIvPic3 = null;
    target.mMask3 = null;
    target.mTv3 = null;
    target.mCv3 = null;
    target.mIvPic4 = null;
    target.mMask4 = null;
    target.mTv4 = null;
    target.mCv4 = null;
    target.mFl1 = null;
    target.mFl2 = null;
    target.mFl3 = null;
    target.mFl4 = null;
  }
}
