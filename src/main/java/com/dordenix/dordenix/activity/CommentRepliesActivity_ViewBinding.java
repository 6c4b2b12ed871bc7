/*
 * Connects CommentRepliesActivity's back area, title, reply list, comment input and send button to
 * its inflated layout, then lets go of them again. The constructor reads each id from the source
 * view and writes the cast view straight into the target's field. unbind nulls the same five
 * fields and works only once per binding.
 */
package com.dordenix.dordenix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;

/**
 * Binds CommentRepliesActivity's five view fields from activity_comment_replies. Every id is
 * required.
 */
public class CommentRepliesActivity_ViewBinding implements Unbinder {
  private CommentRepliesActivity target;

  @UiThread
  public CommentRepliesActivity_ViewBinding(CommentRepliesActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws naming the quoted field. A layout change is
    // therefore caught at bind time, not later as a null field.
    target.mFlBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", PullToRefreshRecyclerView.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
    target.mBtnSendComment = Utils.findRequiredViewAsType(source, R.id.btn_send_comment, "field 'mBtnSendComment'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentRepliesActivity target = this.target;
    // A repeated unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlBack = null;
    target.mTvTitle = null;
    target.mRecyclerview = null;
    target.mEtComment = null;
    target.mBtnSendComment = null;
  }
}
