/*
 * Links the views of one Pic1ModuleProvider.VH row to their layout ids, and clears them again. The
 * constructor finds each required view in the inflated item view and stores it in a field of the
 * holder. unbind sets those fields and the stored target to null, so it can succeed only once for
 * each binding.
 */
package com.dordenix.dordenix.adapter.itemBinder.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class Pic1ModuleProvider$VH_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, which marks the binding as cleared.
   */
  private Pic1ModuleProvider.VH target;

  @UiThread
  public Pic1ModuleProvider$VH_ViewBinding(Pic1ModuleProvider.VH target, View source) {
    this.target = target;

    // Each lookup is required: Butter Knife's findRequiredViewAsType throws if the id is missing
    // from source, and puts the quoted field description in its message.
    target.mTvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'mTvHead'", TextView.class);
    target.mTvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'mTvAll'", TextView.class);
    target.mLlHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'mLlHead'", RelativeLayout.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTvSubtitle'", TextView.class);
    target.mTvLoadmore = Utils.findRequiredViewAsType(source, R.id.tv_loadmore, "field 'mTvLoadmore'", TextView.class);
    target.mLlLoadMore = Utils.findRequiredViewAsType(source, R.id.ll_load_more, "field 'mLlLoadMore'", RelativeLayout.class);
    // The divider keeps the plain View type, so no cast is checked for it.
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Pic1ModuleProvider.VH target = this.target;
    // A second unbind call fails here instead of quietly nulling a holder that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call reaches the check above.
    this.target = null;

    target.mTvHead = null;
    target.mTvAll = null;
    target.mLlHead = null;
    target.mIv = null;
    target.mTvTag = null;
    target.mTvName = null;
    target.mTvSubtitle = null;
    target.mTvLoadmore = null;
    target.mLlLoadMore = null;
    target.mDivider = null;
  }
}
