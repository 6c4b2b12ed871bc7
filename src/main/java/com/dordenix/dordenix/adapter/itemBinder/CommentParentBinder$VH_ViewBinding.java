/*
 * Connects each view field of CommentParentBinder.VH to its view in an inflated item layout, and
 * later clears those fields again. ButterKnife.bind in VH's constructor leads to this constructor,
 * which looks up every view by id under the given root and assigns it to the matching field.
 * unbind nulls the same fields and works once per instance.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.RoundedImageView.RoundedImageView;

public class CommentParentBinder$VH_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private CommentParentBinder.VH target;

  @UiThread
  public CommentParentBinder$VH_ViewBinding(CommentParentBinder.VH target, View source) {
    this.target = target;

    // If the id is missing under source, or the view is not of the requested class, the lookup
    // throws an exception whose message includes the quoted field description.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mLlVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'mLlVip'", LinearLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mTvReply1 = Utils.findRequiredViewAsType(source, R.id.tv_reply1, "field 'mTvReply1'", TextView.class);
    target.mTvReply2 = Utils.findRequiredViewAsType(source, R.id.tv_reply2, "field 'mTvReply2'", TextView.class);
    target.mTvShowAllReply = Utils.findRequiredViewAsType(source, R.id.tv_show_all_reply, "field 'mTvShowAllReply'", TextView.class);
    target.mLlReplied = Utils.findRequiredViewAsType(source, R.id.ll_replied, "field 'mLlReplied'", LinearLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentParentBinder.VH target = this.target;
    // A second unbind on the same instance fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the local copy is what the
    // remaining lines write through.
    this.target = null;

    target.mIvAvatar = null;
    target.mTvUsername = null;
    target.mLlVip = null;
    target.mTvTime = null;
    target.mTvComment = null;
    target.mTvReply1 = null;
    target.mTvReply2 = null;
    target.mTvShowAllReply = null;
    target.mLlReplied = null;
    target.mLlContent = null;
    target.mRoot = null;
  }
}
