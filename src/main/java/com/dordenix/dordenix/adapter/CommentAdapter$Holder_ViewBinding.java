/*
 * Looks up each view of one comment row in the source view by resource id and stores it in the
 * matching field of a CommentAdapter.Holder, and later sets all those fields back to null. The
 * constructor fills every field at once, so the row layout must contain each of these ids with a
 * compatible view type. After that, unbind may run only once, because the target reference is the
 * only record of whether the bindings are still live.
 */
package com.dordenix.dordenix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.RoundedImageView.RoundedImageView;

public class CommentAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this object filled; a null value means unbind has already run.
   */
  private CommentAdapter.Holder target;

  @UiThread
  public CommentAdapter$Holder_ViewBinding(CommentAdapter.Holder target, View source) {
    this.target = target;

    // The quoted field name is only used in the error raised when an id is missing or has the
    // wrong view type.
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
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.Holder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so the holder and its views
    // can be released once the caller lets go of them.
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
