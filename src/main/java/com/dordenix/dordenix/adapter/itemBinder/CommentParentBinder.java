/*
 * Shows one top-level comment (CommentEntity) as an item_comment row in a MultiType list.
 * onCreateViewHolder inflates the row, and VH's constructor wires its views through ButterKnife.
 * onBindViewHolder then fills in the clickable comment text, the relative time, and the author's
 * name, avatar and VIP badge visibility, and sends taps on the content area to the
 * CommentClickListener. The Activity and listener given to the constructor are used on every bind:
 * the Activity for building content and for Glide, the listener for clicks.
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
import com.dordenix.dordenix.utils.TimeAgoUtils;
import com.dordenix.dordenix.views.RoundedImageView.RoundedImageView;
import com.dordenix.network.entity.CommentEntity;
import com.dordenix.network.user.User;

import java.util.Date;

import me.drakeet.multitype.ItemViewBinder;

import unnamed.CommentClickListener;

public class CommentParentBinder extends ItemViewBinder<CommentEntity, CommentParentBinder.VH>  {
    private Activity activity;
    /**
     * May be null. It is checked at tap time rather than at construction.
     */
    private CommentClickListener listener;


    public CommentParentBinder(Activity activity, CommentClickListener listener){
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected @NonNull VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // is passed only so the row's layout params are resolved.
        return new VH(inflater.inflate(R.layout.item_comment, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull final CommentEntity comment) {
        // 评论
        holder.mTvComment.setOnTouchListener(new ClickableSpanTouchListener());
        // Passes null as the second argument, where CommentReplyBinder passes the nickname of the
        // user being replied to.
        CharSequence content = ClipboardUtils.buildClickableContent(activity, null, comment.getContent(), holder.mTvComment);
        holder.mTvComment.setText(content);

        // 时间
        Date d = new Date(comment.getCreate_time() * 1000L);
        // The Date above treats create_time as seconds and multiplies by 1000L in long arithmetic,
        // so 1,500 s becomes 1,500,000 ms before TimeAgoUtils formats it relative to now.
        holder.mTvTime.setText(TimeAgoUtils.formatTimeAgo(d));

        // A new listener is set on every bind and captures this comment, so a recycled row reports
        // the entity it currently shows.
        holder.mLlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, a tap on the content area does nothing.
                if (listener != null) {
                    listener.onCommentClick(comment);
                }
            }
        });

        // 用户
        User u = comment.getUser();
        // The name, avatar and badge are written only when the entity carries a user.
        if (u != null) {
            holder.mTvUsername.setText(u.getUserNickname());

            // 头像
            Glide.with(activity).
                    load(ImageUrlHelper.thumbnailUrl(u.getAvatar())).
                    into(holder.mIvAvatar);

            // Milliseconds are divided by 1000 so the current time is compared in whole seconds
            // against getExpireTime.
            long nowTime = System.currentTimeMillis() / 1000;
            // The comparison is strict. With an expiry of 1000 the badge shows at 999 and hides at
            // 1000.
            if (nowTime < u.getExpireTime()) {
                // 设置Vip显示
                holder.mLlVip.setVisibility(View.VISIBLE);
            } else {
                // GONE also frees the badge's layout space, unlike INVISIBLE.
                holder.mLlVip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inner class whose fields are filled by the ButterKnife binding and read by onBindViewHolder.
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
        @BindView(R.id.ll_replied)
        LinearLayout mLlReplied;
        @BindView(R.id.ll_content)
        LinearLayout mLlContent;
        @BindView(R.id.root)
        LinearLayout mRoot;

        public VH(View itemView) {
            super(itemView);
            // Must run after super so itemView is set. Binding fails with an exception if any
            // annotated id is absent from item_comment.
            ButterKnife.bind(this, itemView);
        }
    }

}
