/*
 * Shows one reply comment as an item_comment_reply row in a MultiType list. onCreateViewHolder
 * inflates the row, and VH's constructor wires its views through ButterKnife. onBindViewHolder
 * builds the comment text together with the nickname of the user being replied to, then sets the
 * relative time, a click handler on the content area, and the author's name, avatar and VIP badge.
 * Unlike CommentParentBinder, it also resets the author views when no user is present and fills
 * the badge through VipLabelHelper.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.utils.ClickableSpanTouchListener;
import com.dordenix.dordenix.utils.ClipboardUtils;
import com.dordenix.dordenix.utils.ImageUrlHelper;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.utils.TimeAgoUtils;
import com.dordenix.dordenix.utils.VipLabelHelper;
import com.dordenix.dordenix.views.RoundedImageView.RoundedImageView;
import com.dordenix.network.entity.CommentEntity;
import com.dordenix.network.user.User;

import java.util.Date;

import me.drakeet.multitype.ItemViewBinder;

import unnamed.CommentClickListener;

public class CommentReplyBinder extends ItemViewBinder<CommentEntity, CommentReplyBinder.VH> {
    private Activity activity;
    /**
     * May be null, in which case taps on the content area are ignored.
     */
    private CommentClickListener listener;

    public CommentReplyBinder(Activity activity, CommentClickListener listener){
        this.activity = activity;
        this.listener = listener;
    }
    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        return new VH(inflater.inflate(R.layout.item_comment_reply, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull final CommentEntity comment) {
        // 评论
        holder.mTvComment.setOnTouchListener(new ClickableSpanTouchListener());
        // Starts as "" so a reply with no addressee passes an empty string, not null, to
        // buildClickableContent.
        String toUser = "";
        if (comment.getTo_user() != null) {
            toUser = comment.getTo_user().getUserNickname();
        }

        MessageUtils.logDebug("to user:" + toUser);
        // The addressee's nickname goes in the second argument, where the parent binder passes
        // null.
        CharSequence content = ClipboardUtils.buildClickableContent(activity, toUser, comment.getContent(), holder.mTvComment);
        holder.mTvComment.setText(content);

        // 时间
        Date d = new Date(comment.getCreate_time() * 1000L);
        // The Date above scales create_time from seconds by 1000L in long arithmetic, so 2,000 s
        // becomes 2,000,000 ms.
        holder.mTvTime.setText(TimeAgoUtils.formatTimeAgo(d));

        // Set again on every bind so the captured comment always matches the row's current entity.
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentClick(comment);
                }
            }
        });

        // 用户
        User u = comment.getUser();
        // A null user clears the name, avatar and badge, so a recycled holder shows no earlier
        // author.
        if (u != null) {
            holder.mTvUsername.setText(u.getUserNickname());

            // 头像
            Glide.with(activity).
                    load(ImageUrlHelper.thumbnailUrl(u.getAvatar())).
                    into(holder.mIvAvatar);

            // The current time is cut to whole seconds so it is on the same scale as
            // getExpireTime.
            long nowTime = System.currentTimeMillis() / 1000;
            // Strict comparison: with an expiry of 500 the badge shows at 499 and is hidden from
            // 500 on.
            if (nowTime < u.getExpireTime()) {
                // 设置Vip显示
                holder.mLlVip.setVisibility(View.VISIBLE);
                // Visibility is set before VipLabelHelper fills the badge container.
                VipLabelHelper.applyVipBadge(activity, holder.mLlVip, 1);
            } else {
                holder.mLlVip.setVisibility(View.GONE);
            }
        } else {
            holder.mTvUsername.setText("");
            // Clearing through Glide also cancels any load still pending for this view, so an
            // earlier author's avatar cannot arrive later.
            Glide.with(activity).clear(holder.mIvAvatar);
            holder.mLlVip.setVisibility(View.GONE);
        }
    }

    /**
     * Inner class whose fields are assigned by the ButterKnife binding and used by
     * onBindViewHolder.
     */
    class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        RoundedImageView mIvAvatar;
        @BindView(R.id.tv_username)
        TextView mTvUsername;
        @BindView(R.id.ll_vip)
        LinearLayout mLlVip;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_comment)
        TextView mTvComment;
        @BindView(R.id.tv_reply1)
        TextView mTvReply1;
        @BindView(R.id.tv_reply2)
        TextView mTvReply2;
        @BindView(R.id.tv_show_all_reply)
        TextView mTvShowAllReply;
        @BindView(R.id.root)
        LinearLayout mRoot;
        @BindView(R.id.ll_replied)
        LinearLayout mLlReplied;
        @BindView(R.id.ll_content)
        LinearLayout ll_content;

        public VH(View itemView) {
            super(itemView);
            // Runs after super so itemView exists. It throws if item_comment_reply lacks any of
            // the annotated ids.
            ButterKnife.bind(this, itemView);
        }
    }
}
