/*
 * Supplies list rows for a list of comments, filling the item_comment layout from each
 * CommentEntity. getView inflates a row only when no recycled view is given, stores a Holder in
 * the view tag, and hands the holder to bindItem. bindItem sets the content text, a relative time,
 * and a bar that opens CommentRepliesActivity when there are replies. It also shows the author's
 * name, avatar and VIP badge. A tap on the content goes to the listener set by setReplyListener,
 * if one is set. getCount reads the list given to the constructor, so the row count follows that
 * list's current size.
 */
package com.dordenix.dordenix.adapter;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.CommentRepliesActivity;
import com.dordenix.dordenix.utils.VipLabelHelper;
import com.dordenix.dordenix.utils.TimeAgoUtils;
import com.dordenix.dordenix.utils.ClickableSpanTouchListener;
import com.dordenix.dordenix.utils.ClipboardUtils;
import com.dordenix.dordenix.utils.ImageUrlHelper;
import com.dordenix.dordenix.utils.DensityUtils;
import com.dordenix.dordenix.views.RoundedImageView.RoundedImageView;
import com.dordenix.network.entity.CommentEntity;
import com.dordenix.network.user.User;

import java.util.Date;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;
import unnamed.CommentClickListener;

public class CommentAdapter extends BaseAdapter {

    private Activity activity;
    private List<CommentEntity> comments;
    /**
     * Holds 30 dp converted to pixels for this activity's display density, and is used as the
     * square size in imageLoader.
     */
    private int paddingPx;
    private RequestOptions imageLoader;
    private SparseIntArray heightCache;
    /**
     * May stay null, in which case taps on the content do nothing.
     */
    private CommentClickListener replyListener;

    public CommentAdapter(Activity activity, List<CommentEntity> comments) {
        this.activity = activity;
        this.paddingPx = DensityUtils.dp2px(activity, 30.0F);
        this.comments = comments;
        this.heightCache = new SparseIntArray();
        this.imageLoader =
                new RequestOptions()
                        .override(paddingPx, paddingPx);
    }

    public void setReplyListener(CommentClickListener listener) {
        this.replyListener = listener;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the CommentEntity at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final Holder holder;
        // Only a fresh row is inflated and tagged; a recycled row keeps its Holder in the tag and
        // is simply bound again.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_comment, viewGroup, false);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        bindItem(i, holder);
        return view;
    }

    private void bindItem(int i, Holder holder) {
        // A negative position leaves the row as it was, including any content from a recycled row.
        if (i < 0) {
            return;
        }
        final CommentEntity comment = comments.get(i);
        // A new touch listener replaces the old one on every bind.
        holder.mTvComment.setOnTouchListener(new ClickableSpanTouchListener());
        holder.mTvComment.setText(ClipboardUtils.formatText(activity,null,comment.getContent(),holder.mTvComment));

        //时间格式化
        Date date=new Date(comment.getCreate_time() * 1000L);
        // The Date above scales create_time from seconds to milliseconds, and the long factor
        // keeps the product from overflowing int. For example, 1,500,000,000 s becomes
        // 1,500,000,000,000 ms.
        holder.mTvTime.setText(TimeAgoUtils.formatTimeAgo(date));


        // The replies bar is hidden for a zero count; otherwise the count is put into the
        // article_reply_show_all string, e.g. 5 fills its format argument with 5.
        if (comment.getBe_comment_count() == 0) {
            holder.mLlReplied.setVisibility(View.GONE);
        } else {
            holder.mLlReplied.setVisibility(View.VISIBLE);
            holder.mTvShowAllReply.setText(String.format(activity.getString(R.string.article_reply_show_all), comment.getBe_comment_count()));
        }
        // The listener is replaced on each bind, so a recycled row opens the replies of the
        // comment it shows now.
        holder.mLlReplied.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommentRepliesActivity.start(activity, comment,comment.getUser());
                    }
                });

        // The final comment captured here ties the click to this row's current entity.
        holder.ll_content.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is read at click time, so one set after binding still takes
                        // effect.
                        if (replyListener != null) {
                            replyListener.onCommentClick(comment);
                        }
                    }
                });

        //用户
        User user = comment.getUser();
        // With a null user the username, avatar and VIP badge are cleared, so a recycled row shows
        // no earlier author.
        if (user != null) {
            holder.mTvUsername.setText(user.getUserNickname());
            Glide.with(activity)
                    .load(ImageUrlHelper.thumbnailUrl(user.getAvatar()))
                    .into(holder.mIvAvatar);

            // Expiry is compared in seconds. A user whose expire time is later than now gets the
            // badge, and an expire time equal to now or earlier hides it.
            long now = System.currentTimeMillis() / 1000L;
            if (now < user.getExpireTime()) {
                //是vip
                holder.mLlVip.setVisibility(View.VISIBLE);
                VipLabelHelper.applyVipBadge(activity, holder.mLlVip, 1);
            } else {
                holder.mLlVip.setVisibility(View.GONE);
            }
        } else {
            holder.mTvUsername.setText("");
            Glide.with(activity).clear(holder.mIvAvatar);
            holder.mLlVip.setVisibility(View.GONE);
        }
    }

    /**
     * Views of one comment row, bound by ButterKnife from the row's layout when the holder is
     * created and kept in the row's tag.
     */
    static
    class Holder {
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

        Holder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
