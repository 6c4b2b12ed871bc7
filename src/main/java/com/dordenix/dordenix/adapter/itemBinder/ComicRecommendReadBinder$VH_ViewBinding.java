/*
 * Fills each view field of a ComicRecommendReadBinder.VH from an inflated row view, then clears
 * those fields again on release. The constructor looks up each field by its resource id under the
 * source view, checks its type and keeps the holder. unbind() nulls the same fields and drops the
 * holder, so it works once per binding. The two members must stay in step: a field assigned in one
 * needs a matching line in the other.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.BannerAdview;

public class ComicRecommendReadBinder$VH_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is null once unbind() has run, which is how a repeated unbind is
   * detected.
   */
  private ComicRecommendReadBinder.VH target;

  /**
   * Each lookup is required. If an id is missing under source, or the view there has another type,
   * Utils throws with the quoted field name in its message. A layout lacking any of these 25 ids
   * therefore fails when the holder is created, not later with a null field.
   */
  @UiThread
  public ComicRecommendReadBinder$VH_ViewBinding(ComicRecommendReadBinder.VH target, View source) {
    this.target = target;

    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mAdview1 = Utils.findRequiredViewAsType(source, R.id.adview1, "field 'mAdview1'", BannerAdview.class);
    target.mIvSubscribe = Utils.findRequiredViewAsType(source, R.id.iv_subscribe, "field 'mIvSubscribe'", ImageView.class);
    target.mTvSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'mTvSubscribe'", TextView.class);
    target.mLlSubscribe = Utils.findRequiredViewAsType(source, R.id.ll_subscribe, "field 'mLlSubscribe'", LinearLayout.class);
    target.mLlShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
    target.mTvPervious = Utils.findRequiredViewAsType(source, R.id.tv_pervious, "field 'mTvPervious'", TextView.class);
    target.mRlPrevious = Utils.findRequiredViewAsType(source, R.id.rl_previous, "field 'mRlPrevious'", RelativeLayout.class);
    target.mTvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'mTvNext'", TextView.class);
    target.mRlNext = Utils.findRequiredViewAsType(source, R.id.rl_next, "field 'mRlNext'", RelativeLayout.class);
    target.mAdview2 = Utils.findRequiredViewAsType(source, R.id.adview2, "field 'mAdview2'", BannerAdview.class);
    target.mTvSeeAll = Utils.findRequiredViewAsType(source, R.id.tv_see_all, "field 'mTvSeeAll'", TextView.class);
    target.mLlHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'mLlHead'", LinearLayout.class);
    target.mRecyclerviewRecommend = Utils.findRequiredViewAsType(source, R.id.recyclerview_recommend, "field 'mRecyclerviewRecommend'", RecyclerView.class);
    target.mIvCover1 = Utils.findRequiredViewAsType(source, R.id.iv_cover1, "field 'mIvCover1'", ImageView.class);
    target.mTvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'mTvName1'", TextView.class);
    target.mCard1 = Utils.findRequiredViewAsType(source, R.id.card1, "field 'mCard1'", CardView.class);
    target.mIvCover2 = Utils.findRequiredViewAsType(source, R.id.iv_cover2, "field 'mIvCover2'", ImageView.class);
    target.mTvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'mTvName2'", TextView.class);
    target.mCard2 = Utils.findRequiredViewAsType(source, R.id.card2, "field 'mCard2'", CardView.class);
    target.mIvCover3 = Utils.findRequiredViewAsType(source, R.id.iv_cover3, "field 'mIvCover3'", ImageView.class);
    target.mTvName3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'mTvName3'", TextView.class);
    target.mCard3 = Utils.findRequiredViewAsType(source, R.id.card3, "field 'mCard3'", CardView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
  }

  /**
   * The target is read and cleared before its fields are nulled. That way a second call sees null
   * and throws instead of silently doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    ComicRecommendReadBinder.VH target = this.target;
    // A repeated unbind on the same binding lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here in the same order, so the holder no
    // longer references any view of the row.
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mAdview1 = null;
    target.mIvSubscribe = null;
    target.mTvSubscribe = null;
    target.mLlSubscribe = null;
    target.mLlShare = null;
    target.mTvPervious = null;
    target.mRlPrevious = null;
    target.mTvNext = null;
    target.mRlNext = null;
    target.mAdview2 = null;
    target.mTvSeeAll = null;
    target.mLlHead = null;
    target.mRecyclerviewRecommend = null;
    target.mIvCover1 = null;
    target.mTvName1 = null;
    target.mCard1 = null;
    target.mIvCover2 = null;
    target.mTvName2 = null;
    target.mCard2 = null;
    target.mIvCover3 = null;
    target.mTvName3 = null;
    target.mCard3 = null;
    target.mRoot = null;
  }
}
