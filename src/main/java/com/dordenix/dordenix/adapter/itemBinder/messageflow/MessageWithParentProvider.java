/*
 * Supplies the list row for a comment entity that has a parent comment: onCreateViewHolder
 * inflates message_withparent_layout and wraps it in a ViewHolder whose thirteen view fields
 * ButterKnife fills, including the parent user, parent content and parent container views. The
 * provider keeps the Activity it was built with, and onBindViewHolder receives each holder
 * together with its MessageFlowCommentWithParentEntity.
 */
package com.dordenix.dordenix.adapter.itemBinder.messageflow;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.RoundedImageView.RoundedImageView;
import com.dordenix.network.entity.messageflow.MessageFlowCommentWithParentEntity;

import me.drakeet.multitype.ItemViewBinder;

public class MessageWithParentProvider
        extends ItemViewBinder<MessageFlowCommentWithParentEntity, MessageWithParentProvider.ViewHolder> {

    private Activity activity;

    public MessageWithParentProvider(Activity activity) {
        this.activity = activity;
    }

    /**
     * Non-static and public, so holders come from a provider instance; fields stay package-private
     * because the generated binding assigns them directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        RoundedImageView mIvAvatar;
        @BindView(R.id.tv_operate_username)
        TextView mTvOperateUsername;
        @BindView(R.id.tv_createtime)
        TextView mTvCreatetime;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        /**
         * These parent-comment fields and ll_parent below are the views this holder has beyond the
         * no-parent holder's set.
         */
        @BindView(R.id.tv_parent_user)
        TextView mTvParentUser;
        @BindView(R.id.tv_parent_content)
        TextView mTvParentContent;
        @BindView(R.id.tv_article_username)
        TextView mTvArticleUsername;
        @BindView(R.id.tv_article_title)
        TextView mTvArticleTitle;
        @BindView(R.id.ll_comment)
        LinearLayout mLlComment;
        @BindView(R.id.ll_parent)
        LinearLayout ll_parent;
        @BindView(R.id.ll_article)
        LinearLayout mLlArticle;
        @BindView(R.id.btn_reply)
        AppCompatButton mBtnReply;
        @BindView(R.id.ll_operateuser)
        LinearLayout ll_operateuser;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding here means every field is filled, or an exception thrown, before the holder
            // leaves onCreateViewHolder.
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    protected MessageWithParentProvider.ViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The row is inflated against parent for its layout params but not attached, since the
        // RecyclerView attaches it.
        return new MessageWithParentProvider.ViewHolder(inflater.inflate(R.layout.message_withparent_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull MessageWithParentProvider.ViewHolder holder, @NonNull MessageFlowCommentWithParentEntity entity) {

    }
}
