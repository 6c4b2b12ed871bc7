/*
 * Wires the twelve view fields of Comic3ItemBinder.VH to views found by id in the inflated item
 * layout, and clears them again on unbind. ButterKnife.bind in the VH constructor creates this
 * binding. Each field is filled in the constructor and nulled in unbind, and the binding holds the
 * holder only between those two calls.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class Comic3ItemBinder$VH_ViewBinding implements Unbinder {
  /**
   * Holder being filled; null once unbind has run, which is how a second unbind is detected.
   */
  private Comic3ItemBinder.VH target;

  @UiThread
  public Comic3ItemBinder$VH_ViewBinding(Comic3ItemBinder.VH target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from source or the view is not of the given
    // class; the quoted field name only appears in that error message.
    target.mLlHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'mLlHead'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSeeAll = Utils.findRequiredViewAsType(source, R.id.tv_see_all, "field 'mTvSeeAll'", TextView.class);
    target.mIvCover1 = Utils.findRequiredViewAsType(source, R.id.iv_cover1, "field 'mIvCover1'", ImageView.class);
    target.mTvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'mTvName1'", TextView.class);
    target.mCard1 = Utils.findRequiredViewAsType(source, R.id.card1, "field 'mCard1'", CardView.class);
    target.mIvCover2 = Utils.findRequiredViewAsType(source, R.id.iv_cover2, "field 'mIvCover2'", ImageView.class);
    target.mTvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'mTvName2'", TextView.class);
    target.mCard2 = Utils.findRequiredViewAsType(source, R.id.card2, "field 'mCard2'", CardView.class);
    target.mIvCover3 = Utils.findRequiredViewAsType(source, R.id.iv_cover3, "field 'mIvCover3'", ImageView.class);
    target.mTvName3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'mTvName3'", TextView.class);
    target.mCard3 = Utils.findRequiredViewAsType(source, R.id.card3, "field 'mCard3'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before the fields are nulled, so a second call hits the null
    // check and throws instead of running again.
    Comic3ItemBinder.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the item views.
    target.mLlHead = null;
    target.mTvTitle = null;
    target.mTvSeeAll = null;
    target.mIvCover1 = null;
    target.mTvName1 = null;
    target.mCard1 = null;
    target.mIvCover2 = null;
    target.mTvName2 = null;
    target.mCard2 = null;
    target.mIvCover3 = null;
    target.mTvName3 = null;
    target.mCard3 = null;
  }
}
