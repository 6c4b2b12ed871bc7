/*
 * Connects each view field of CommentReplyBinder.VH to its view in an inflated item layout, and
 * later clears those fields. The constructor, reached through ButterKnife.bind in VH's
 * constructor, looks up each view by id under the given root and stores it in the matching field,
 * including the snake_case ll_content. unbind nulls the same fields and works once per instance.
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

public class CommentReplyBinder$VH_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, so a second unbind can be detected.
   */
  private CommentReplyBinder.VH target;

  @UiThread
  public CommentReplyBinder$VH_ViewBinding(CommentReplyBinder.VH target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, with the quoted field
    // description in the message.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mLlVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'mLlVip'", LinearLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mTvReply1 = Utils.findRequiredViewAsType(source, R.id.tv_reply1, "field 'mTvReply1'", TextView.class);
    target.mTvReply2 = Utils.findRequiredViewAsType(source, R.id.tv_reply2, "field 'mTvReply2'", TextView.class);
    target.mTvShowAllReply = Utils.findRequiredViewAsType(source, R.id.tv_show_all_reply, "field 'mTvShowAllReply'", TextView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
    target.mLlReplied = Utils.findRequiredViewAsType(source, R.id.ll_replied, "field 'mLlReplied'", LinearLayout.class);
    // The field name ll_content must match the one declared in CommentReplyBinder.VH.
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentReplyBinder.VH target = this.target;
    // A repeated unbind throws here rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is dropped before the fields are cleared through the local copy.
    this.target = null;

    target.mIvAvatar = null;
    target.mTvUsername = null;
    target.mLlVip = null;
    target.mTvTime = null;
    target.mTvComment = null;
    target.mTvReply1 = null;
    target.mTvReply2 = null;
    target.mTvShowAllReply = null;
    target.mRoot = null;
    target.mLlReplied = null;
    target.ll_content = null;
  }
}
