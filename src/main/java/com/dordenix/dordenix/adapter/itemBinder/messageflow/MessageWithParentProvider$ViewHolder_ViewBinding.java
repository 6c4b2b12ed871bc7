/*
 * Connects the thirteen views of a MessageWithParentProvider.ViewHolder to the inflated message
 * row and later releases them. Besides the fields it shares with the no-parent binding, it also
 * fills mTvParentUser, mTvParentContent and ll_parent. The constructor looks each view up by
 * resource id in source and stores it in the holder; unbind nulls the same thirteen fields and
 * forgets the holder, so one binding serves one fill and one release.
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

public class MessageWithParentProvider$ViewHolder_ViewBinding implements Unbinder {
    private MessageWithParentProvider.ViewHolder target;

    @UiThread
    public MessageWithParentProvider$ViewHolder_ViewBinding(MessageWithParentProvider.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the layout has no view with this id or the view is of another
        // type, and the quoted field name appears in that error.
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
        target.mTvOperateUsername = Utils.findRequiredViewAsType(source, R.id.tv_operate_username, "field 'mTvOperateUsername'", TextView.class);
        target.mTvCreatetime = Utils.findRequiredViewAsType(source, R.id.tv_createtime, "field 'mTvCreatetime'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvParentUser = Utils.findRequiredViewAsType(source, R.id.tv_parent_user, "field 'mTvParentUser'", TextView.class);
        target.mTvParentContent = Utils.findRequiredViewAsType(source, R.id.tv_parent_content, "field 'mTvParentContent'", TextView.class);
        target.mTvArticleUsername = Utils.findRequiredViewAsType(source, R.id.tv_article_username, "field 'mTvArticleUsername'", TextView.class);
        target.mTvArticleTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'mTvArticleTitle'", TextView.class);
        target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
        target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
        target.mLlArticle = Utils.findRequiredViewAsType(source, R.id.ll_article, "field 'mLlArticle'", LinearLayout.class);
        target.mBtnReply = Utils.findRequiredViewAsType(source, R.id.btn_reply, "field 'mBtnReply'", AppCompatButton.class);
        // The lookups do not depend on each other, so their order here can differ from the layout
        // without effect.
        target.ll_operateuser = Utils.findRequiredViewAsType(source, R.id.ll_operateuser, "field 'll_operateuser'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageWithParentProvider.ViewHolder target = this.target;
        // A repeated unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the holder keeps no reference to any view of the row.
        target.mIvAvatar = null;
        target.mTvOperateUsername = null;
        target.mTvCreatetime = null;
        target.mTvContent = null;
        target.mTvParentUser = null;
        target.mTvParentContent = null;
        target.mTvArticleUsername = null;
        target.mTvArticleTitle = null;
        target.mLlComment = null;
        target.ll_parent = null;
        target.mLlArticle = null;
        target.mBtnReply = null;
        target.ll_operateuser = null;
    }
}
