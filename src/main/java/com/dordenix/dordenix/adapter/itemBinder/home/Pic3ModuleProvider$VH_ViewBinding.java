/*
 * Binds the view-holder fields of Pic3ModuleProvider.VH to their views in an inflated item layout,
 * and clears them again. The constructor looks up each view by resource id under the given root
 * and stores it in the matching holder field. unbind() then sets every field back to null, and it
 * may be called only once per binding.
 */
package com.dordenix.dordenix.adapter.itemBinder.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class Pic3ModuleProvider$VH_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder; unbind() sets it to null, and that null is how a second unbind() is
   * detected.
   */
  private Pic3ModuleProvider.VH target;

  @UiThread
  public Pic3ModuleProvider$VH_ViewBinding(Pic3ModuleProvider.VH target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is of another type; the
    // quoted field name only appears in that error message.
    target.mTvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'mTvHead'", TextView.class);
    target.mTvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'mTvAll'", TextView.class);
    target.mLlHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'mLlHead'", RelativeLayout.class);
    target.mIvAlbum1 = Utils.findRequiredViewAsType(source, R.id.iv_album1, "field 'mIvAlbum1'", ImageView.class);
    target.mTvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'mTvName1'", TextView.class);
    target.mIvAlbum2 = Utils.findRequiredViewAsType(source, R.id.iv_album2, "field 'mIvAlbum2'", ImageView.class);
    target.mTvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'mTvName2'", TextView.class);
    target.mIvAlbum3 = Utils.findRequiredViewAsType(source, R.id.iv_album3, "field 'mIvAlbum3'", ImageView.class);
    target.mTvName3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'mTvName3'", TextView.class);
    target.mTvLoadmore = Utils.findRequiredViewAsType(source, R.id.tv_loadmore, "field 'mTvLoadmore'", TextView.class);
    target.mLlLoadMore = Utils.findRequiredViewAsType(source, R.id.ll_load_more, "field 'mLlLoadMore'", RelativeLayout.class);
    // The divider is kept as a plain View, so it is looked up without a type check.
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mCv1 = Utils.findRequiredViewAsType(source, R.id.cv1, "field 'mCv1'", CardView.class);
    target.mCv2 = Utils.findRequiredViewAsType(source, R.id.cv2, "field 'mCv2'", CardView.class);
    target.mCv3 = Utils.findRequiredViewAsType(source, R.id.cv3, "field 'mCv3'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Pic3ModuleProvider.VH target = this.target;
    // A second unbind() on the same binding ends here with an exception instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer counts as live even
    // while the fields are being reset.
    this.target = null;

    target.mTvHead = null;
    target.mTvAll = null;
    target.mLlHead = null;
    target.mIvAlbum1 = null;
    target.mTvName1 = null;
    target.mIvAlbum2 = null;
    target.mTvName2 = null;
    target.mIvAlbum3 = null;
    target.mTvName3 = null;
    target.mTvLoadmore = null;
    target.mLlLoadMore = null;
    target.mDivider = null;
    target.mCv1 = null;
    target.mCv2 = null;
    target.mCv3 = null;
  }
}
