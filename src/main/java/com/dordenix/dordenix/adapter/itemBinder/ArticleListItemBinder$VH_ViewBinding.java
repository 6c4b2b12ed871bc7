/*
 * Wires each view field of an article row holder to its child view in the row layout, and later
 * releases those references. The constructor looks up every id in the given source view and stores
 * the typed result directly into the holder's fields. unbind clears those same fields and the
 * stored holder so the views can be collected. The constructor must run first, and unbind may
 * succeed only once per binding object.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.RoundedImageView.RoundedImageView;

public class ArticleListItemBinder$VH_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; it is set to null by unbind, and that null is how a
   * second unbind call is detected.
   */
  private ArticleListItemBinder.VH target;

  @UiThread
  public ArticleListItemBinder$VH_ViewBinding(ArticleListItemBinder.VH target, View source) {
    this.target = target;

    // Each lookup uses ButterKnife's required-view helper, which throws if the id is absent from
    // source or the view is not of the given class; the quoted text names the field in that error
    // message.
    target.mTvTitleCircle = Utils.findRequiredViewAsType(source, R.id.tv_title_circle, "field 'mTvTitleCircle'", TextView.class);
    target.mTvContentCircle = Utils.findRequiredViewAsType(source, R.id.tv_content_circle, "field 'mTvContentCircle'", TextView.class);
    target.mIvOnePic = Utils.findRequiredViewAsType(source, R.id.iv_one_pic, "field 'mIvOnePic'", ImageView.class);
    target.mIvTwoPic1 = Utils.findRequiredViewAsType(source, R.id.iv_two_pic1, "field 'mIvTwoPic1'", ImageView.class);
    target.mIvTwoPic2 = Utils.findRequiredViewAsType(source, R.id.iv_two_pic2, "field 'mIvTwoPic2'", ImageView.class);
    target.mLlTwoPic = Utils.findRequiredViewAsType(source, R.id.ll_two_pic, "field 'mLlTwoPic'", LinearLayout.class);
    target.mIvThreePic1 = Utils.findRequiredViewAsType(source, R.id.iv_three_pic1, "field 'mIvThreePic1'", ImageView.class);
    target.mIvThreePic2 = Utils.findRequiredViewAsType(source, R.id.iv_three_pic2, "field 'mIvThreePic2'", ImageView.class);
    target.mIvThreePic3 = Utils.findRequiredViewAsType(source, R.id.iv_three_pic3, "field 'mIvThreePic3'", ImageView.class);
    target.mLlThreePic = Utils.findRequiredViewAsType(source, R.id.ll_three_pic, "field 'mLlThreePic'", LinearLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mLlVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'mLlVip'", LinearLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mIvCommentCircle = Utils.findRequiredViewAsType(source, R.id.iv_comment_circle, "field 'mIvCommentCircle'", ImageView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
    target.mIvCollectCircle = Utils.findRequiredViewAsType(source, R.id.iv_collect_circle, "field 'mIvCollectCircle'", ImageView.class);
    target.mTvCollectCount = Utils.findRequiredViewAsType(source, R.id.tv_collect_count, "field 'mTvCollectCount'", TextView.class);
    target.mLlCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'mLlCollect'", LinearLayout.class);
    // The divider is fetched as a plain View, so no class check is made for it, unlike the typed
    // lookups around it.
    target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    target.mMView = Utils.findRequiredViewAsType(source, R.id.mView, "field 'mMView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleListItemBinder.VH target = this.target;
    // A repeated unbind fails loudly here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled below, so a view added to the constructor
    // needs a matching line here or the holder keeps a reference to it.
    target.mTvTitleCircle = null;
    target.mTvContentCircle = null;
    target.mIvOnePic = null;
    target.mIvTwoPic1 = null;
    target.mIvTwoPic2 = null;
    target.mLlTwoPic = null;
    target.mIvThreePic1 = null;
    target.mIvThreePic2 = null;
    target.mIvThreePic3 = null;
    target.mLlThreePic = null;
    target.mLlContent = null;
    target.mIvAvatar = null;
    target.mTvUsername = null;
    target.mLlVip = null;
    target.mTvTime = null;
    target.mIvCommentCircle = null;
    target.mTvCommentCount = null;
    target.mLlComment = null;
    target.mIvCollectCircle = null;
    target.mTvCollectCount = null;
    target.mLlCollect = null;
    target.mViewDivider = null;
    target.mMView = null;
  }
}
