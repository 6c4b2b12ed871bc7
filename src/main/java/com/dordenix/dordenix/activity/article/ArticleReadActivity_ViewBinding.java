/*
 * Fills the twelve view fields of ArticleReadActivity from a source view by id, and clears them in
 * unbind. Ten lookups check the view's class. mTitlebar and mMaskReply use findRequiredView with
 * no class, so any view at those ids is accepted, but a missing id still fails. unbind may be
 * called once; a second call throws IllegalStateException.
 */
package com.dordenix.dordenix.activity.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.ArticleReadListView;

public class ArticleReadActivity_ViewBinding implements Unbinder {
  private ArticleReadActivity target;

  @UiThread
  public ArticleReadActivity_ViewBinding(ArticleReadActivity target, View source) {
    this.target = target;

    target.mFlBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    target.mFlRight = Utils.findRequiredViewAsType(source, R.id.fl_right, "field 'mFlRight'", FrameLayout.class);
    // The list must be the project's ArticleReadListView class, or construction fails.
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", ArticleReadListView.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
    // Untyped lookup: only the presence of the titlebar id is checked, not its class.
    target.mTitlebar = Utils.findRequiredView(source, R.id.titlebar, "field 'mTitlebar'");
    target.mBtnSendComment = Utils.findRequiredViewAsType(source, R.id.btn_send_comment, "field 'mBtnSendComment'", AppCompatButton.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mBtnSendCommentReply = Utils.findRequiredViewAsType(source, R.id.btn_send_comment_reply, "field 'mBtnSendCommentReply'", AppCompatButton.class);
    target.mFlReply = Utils.findRequiredViewAsType(source, R.id.fl_reply, "field 'mFlReply'", FrameLayout.class);
    target.mMaskReply = Utils.findRequiredView(source, R.id.mask_reply, "field 'mMaskReply'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleReadActivity target = this.target;
    // Same single-use guard as the other bindings: the target reference is the only record of
    // whether unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlBack = null;
    target.mTvTitle = null;
    target.mIvRight = null;
    target.mFlRight = null;
    target.mListview = null;
    target.mEtComment = null;
    target.mTitlebar = null;
    target.mBtnSendComment = null;
    target.mLlBottom = null;
    target.mBtnSendCommentReply = null;
    target.mFlReply = null;
    target.mMaskReply = null;
  }
}
