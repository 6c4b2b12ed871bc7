/*
 * Connects the ten views of a MessageNoParentProvider.ViewHolder to the inflated message row and
 * later releases them. The constructor looks up each view by resource id in source and assigns it
 * to the matching holder field; unbind nulls the same ten fields and drops the holder reference. A
 * binding is used once: construction fills the fields, and a single unbind call clears them.
 */
package com.dordenix.dordenix.adapter.itemBinder.messageflow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.RoundedImageView.RoundedImageView;

public class MessageNoParentProvider$ViewHolder_ViewBinding implements Unbinder {
    private MessageNoParentProvider.ViewHolder target;

    @UiThread
    public MessageNoParentProvider$ViewHolder_ViewBinding(MessageNoParentProvider.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type;
        // the quoted field name identifies which field failed.
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
        target.mTvOperateUsername = Utils.findRequiredViewAsType(source, R.id.tv_operate_username, "field 'mTvOperateUsername'", TextView.class);
        target.mTvCreatetime = Utils.findRequiredViewAsType(source, R.id.tv_createtime, "field 'mTvCreatetime'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvArticleUsername = Utils.findRequiredViewAsType(source, R.id.tv_article_username, "field 'mTvArticleUsername'", TextView.class);
        target.mTvArticleTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'mTvArticleTitle'", TextView.class);
        target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
        target.mLlArticle = Utils.findRequiredViewAsType(source, R.id.ll_article, "field 'mLlArticle'", LinearLayout.class);
        target.ll_operateuser = Utils.findRequiredViewAsType(source, R.id.ll_operateuser, "field 'll_operateuser'", LinearLayout.class);
        target.mBtnReply = Utils.findRequiredViewAsType(source, R.id.btn_reply, "field 'mBtnReply'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageNoParentProvider.ViewHolder target = this.target;
        // Calling unbind twice throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field leaves the holder with no reference to the row's views after
        // unbinding.
        target.mIvAvatar = null;
        target.mTvOperateUsername = null;
        target.mTvCreatetime = null;
        target.mTvContent = null;
        target.mTvArticleUsername = null;
        target.mTvArticleTitle = null;
        target.mLlComment = null;
        target.mLlArticle = null;
        target.ll_operateuser = null;
        target.mBtnReply = null;
    }
}
