/*
 * Binds each view field of a Pic2ModuleProvider.VH holder to a child of the item view by resource
 * id, and clears those fields again in unbind. The constructor must run before unbind. unbind may
 * be called only once, because the stored holder reference is the only record that bindings are
 * still live.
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

public class Pic2ModuleProvider$VH_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null in unbind; null means the bindings are already
   * cleared.
   */
  private Pic2ModuleProvider.VH target;

  @UiThread
  public Pic2ModuleProvider$VH_ViewBinding(Pic2ModuleProvider.VH target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class. The quoted field name is used in that error message.
    target.mTvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'mTvHead'", TextView.class);
    target.mTvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'mTvAll'", TextView.class);
    target.mLlHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'mLlHead'", RelativeLayout.class);
    target.mIvAlbum1 = Utils.findRequiredViewAsType(source, R.id.iv_album1, "field 'mIvAlbum1'", ImageView.class);
    target.mTvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'mTvName1'", TextView.class);
    target.mTvSubname1 = Utils.findRequiredViewAsType(source, R.id.tv_subname1, "field 'mTvSubname1'", TextView.class);
    target.mIvAlbum2 = Utils.findRequiredViewAsType(source, R.id.iv_album2, "field 'mIvAlbum2'", ImageView.class);
    target.mTvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'mTvName2'", TextView.class);
    target.mTvSubname2 = Utils.findRequiredViewAsType(source, R.id.tv_subname2, "field 'mTvSubname2'", TextView.class);
    target.mTvLoadmore = Utils.findRequiredViewAsType(source, R.id.tv_loadmore, "field 'mTvLoadmore'", TextView.class);
    target.mLlLoadMore = Utils.findRequiredViewAsType(source, R.id.ll_load_more, "field 'mLlLoadMore'", RelativeLayout.class);
    // Looked up without a cast because the divider field is typed as a plain View.
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Pic2ModuleProvider.VH target = this.target;
    // A second call to unbind throws here, so it is not a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the guard above sees the cleared
    // state on any later call.
    this.target = null;

    target.mTvHead = null;
    target.mTvAll = null;
    target.mLlHead = null;
    target.mIvAlbum1 = null;
    target.mTvName1 = null;
    target.mTvSubname1 = null;
    target.mIvAlbum2 = null;
    target.mTvName2 = null;
    target.mTvSubname2 = null;
    target.mTvLoadmore = null;
    target.mLlLoadMore = null;
    target.mDivider = null;
  }
}
