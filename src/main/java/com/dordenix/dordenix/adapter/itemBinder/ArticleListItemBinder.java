/*
 * Renders one article entry in a multi-type RecyclerView list: title, excerpt, author, relative
 * post time, comment count and up to three thumbnails, and opens the article reader when the row
 * is tapped. The constructor computes pixel sizes once from the screen width. bindArticle and
 * bindThumbnails reuse those sizes for every row, to size the image views, to build resized image
 * URLs and to set Glide's decode size. Because rows are recycled, binding sets visibility and
 * content explicitly in each user and thumbnail case it handles. VH holds the row's views, which
 * ButterKnife fills when the holder is created.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.article.ArticleReadActivity;
import com.dordenix.dordenix.utils.ImageUrlHelper;
import com.dordenix.dordenix.utils.DensityUtils;
import com.dordenix.dordenix.utils.TimeAgoUtils;
import com.dordenix.dordenix.utils.VipLabelHelper;
import com.dordenix.dordenix.views.RoundedImageView.RoundedImageView;
import com.dordenix.network.entity.ArticleEntity;
import com.dordenix.network.user.User;

import java.util.Date;

import me.drakeet.multitype.ItemViewBinder;

import com.bumptech.glide.request.RequestOptions;

public class ArticleListItemBinder extends ItemViewBinder<ArticleEntity, ArticleListItemBinder.VH> {

    /**
     * Used as the Glide context and as the context for starting the reader; it is kept for the
     * binder's whole lifetime.
     */
    private Activity activity;
    /**
     * When false, all three picture areas are hidden and no thumbnail is loaded.
     */
    private boolean useThumbnails = true;

    private int itemWidth;
    private int onePicHeight;

    private int twoPicWidth;
    private int twoPicHeight;

    private int threePicWidth;

    /**
     * One Glide option set per layout, each forcing the decoded bitmap size to match the view size
     * computed below.
     */
    private RequestOptions onePicTransform;
    private RequestOptions multiPicTransform;
    private RequestOptions threePicTransform;

    public ArticleListItemBinder(Activity activity, boolean useThumbnails)
    {
        this.activity = activity;
        this.useThumbnails = useThumbnails;

        // a single picture spans the item width at a 340:112 ratio
        itemWidth = DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 20.0F);
        // Multiplying before dividing keeps precision in integer math: for itemWidth 1020 px, 1020
        // * 112 / 340 = 336 px high.
        onePicHeight = itemWidth * 112 / 340;

        // Two pictures share the screen width less 22dp: on a 1080 px screen where 22dp is 66 px,
        // each is (1080 - 66) / 2 = 507 px wide.
        twoPicWidth = (DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 22.0F)) / 2;

        // Keeps a 169:112 shape, so 507 px wide gives 112 * 507 / 169 = 336 px high.
        twoPicHeight = 112 * twoPicWidth / 169;

        // Three pictures share the width less 24dp; at the same density, (1080 - 72) / 3 = 336 px
        // each, and they are drawn square.
        threePicWidth = (DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 24.0F)) / 3;

        onePicTransform = new RequestOptions().override(itemWidth, onePicHeight);
        multiPicTransform = new RequestOptions().override(twoPicWidth, twoPicHeight);
        threePicTransform = new RequestOptions().override(threePicWidth, threePicWidth);
    }

    @NonNull
    @Override
    protected ArticleListItemBinder.VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflation goes through a protected method so a subclass can supply its own holder or
        // layout while keeping this binding logic.
        return inflateHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull ArticleListItemBinder.VH holder, @NonNull ArticleEntity item) {
        bindArticle(holder, item);
    }

    @NonNull
    protected ArticleListItemBinder.VH inflateHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing parent with attachToRoot false gives the row layout params from the parent while
        // leaving attachment to the RecyclerView.
        View itemView = inflater.inflate(R.layout.item_circle_listview2, parent, false);
        return new ArticleListItemBinder.VH(itemView);
    }

    protected void bindArticle(@NonNull ArticleListItemBinder.VH holder, @NonNull final ArticleEntity item) {
        // Concatenating with an empty string turns the count into text before display.
        holder.mTvCommentCount.setText("" + item.getComment_count());
        holder.mTvTitleCircle.setText(item.getPost_title());
        // Replaces the HTML non-breaking space entity with a plain space; a null excerpt would
        // throw here.
        holder.mTvContentCircle.setText(item.getPost_excerpt().replaceAll("&nbsp;", " "));
        // A fresh listener on each bind captures the current item, so a recycled row opens the
        // article it now shows, not the one it showed before.
        holder.mMView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArticleReadActivity.start(activity, item.getId());
            }
        });
        // With no user, the name, avatar and VIP badge are cleared so a recycled row does not
        // keep whatever it held before.
        if(item.getUser() != null)
        {
            User user = item.getUser();
            holder.mTvUsername.setText(user.getUserNickname());

            Glide.with(activity)
                    .load(ImageUrlHelper.thumbnailUrl(item.getUser().getAvatar()))
                    .into(holder.mIvAvatar);

            // Expiry is compared in seconds: current milliseconds divided by 1000 against
            // getExpireTime, so the badge shows only while now is strictly before expiry.
            if(System.currentTimeMillis() / 1000 < user.getExpireTime())
            {
                holder.mLlVip.setVisibility(View.VISIBLE);
                VipLabelHelper.applyVipBadge(activity, holder.mLlVip, 1);
            }
            else
            {
                holder.mLlVip.setVisibility(View.GONE);
            }
        }
        else
        {
            holder.mTvUsername.setText("");
            Glide.with(activity).clear(holder.mIvAvatar);
            holder.mLlVip.setVisibility(View.GONE);
        }

        // create_time is in seconds; multiplying by 1000L does the math in long, which avoids int
        // overflow when producing milliseconds for Date.
        Date date = new Date(item.getCreate_time()*1000L);
        holder.mTvTime.setText(TimeAgoUtils.formatTimeAgo(date));

        if(useThumbnails)
        {
            bindThumbnails(holder, item);
        }
        else
        {
            holder.mIvOnePic.setVisibility(View.GONE);
            holder.mLlTwoPic.setVisibility(View.GONE);
            holder.mLlThreePic.setVisibility(View.GONE);
        }
    }

    private void bindThumbnails(@NonNull ArticleListItemBinder.VH holder, @NonNull final ArticleEntity item)
    {
        // TextUtils.isEmpty treats null and an empty string alike, and both hide every picture
        // area.
        if(TextUtils.isEmpty(item.getThumbnail()))
        {
            holder.mIvOnePic.setVisibility(View.GONE);
            holder.mLlTwoPic.setVisibility(View.GONE);
            holder.mLlThreePic.setVisibility(View.GONE);
        }
        else
        {
            // The thumbnail field is a comma-separated list, and its count picks the layout: 1
            // gives one wide picture, 2 gives two side by side, and 3 or more gives a row of three
            // squares. For example, "a,b,c,d" shows a, b and c and ignores d.
            String[] thumbnails = item.getThumbnail().split(",");
            if(thumbnails.length == 1)
            {
                holder.mIvOnePic.setVisibility(View.VISIBLE);
                holder.mLlTwoPic.setVisibility(View.GONE);
                holder.mLlThreePic.setVisibility(View.GONE);

                // The view is sized before the load, so the view, the requested URL size and the
                // Glide override all agree.
                setViewSize(holder.mIvOnePic, itemWidth, onePicHeight);
                Glide.with(activity)
                        .load(ImageUrlHelper.resizeUrl(thumbnails[0], itemWidth, onePicHeight))
                        .apply(onePicTransform)
                        .into(holder.mIvOnePic);
            }
            else if(thumbnails.length == 2)
            {
                holder.mIvOnePic.setVisibility(View.GONE);
                holder.mLlTwoPic.setVisibility(View.VISIBLE);
                holder.mLlThreePic.setVisibility(View.GONE);

                setViewSize(holder.mIvTwoPic1, twoPicWidth, twoPicHeight);
                setViewSize(holder.mIvTwoPic2, twoPicWidth, twoPicHeight);

                // Both pictures share one option set because they have the same size.
                Glide.with(activity)
                        .load(ImageUrlHelper.resizeUrl(thumbnails[0], twoPicWidth, twoPicHeight))
                        .apply(multiPicTransform)
                        .into(holder.mIvTwoPic1);
                Glide.with(activity)
                        .load(ImageUrlHelper.resizeUrl(thumbnails[1], twoPicWidth, twoPicHeight))
                        .apply(multiPicTransform)
                        .into(holder.mIvTwoPic2);
            }
            else if(thumbnails.length >= 3)
            {
                holder.mIvOnePic.setVisibility(View.GONE);
                holder.mLlTwoPic.setVisibility(View.GONE);
                holder.mLlThreePic.setVisibility(View.VISIBLE);

                setViewSize(holder.mIvThreePic1, threePicWidth, threePicWidth);
                setViewSize(holder.mIvThreePic2, threePicWidth, threePicWidth);
                setViewSize(holder.mIvThreePic3, threePicWidth, threePicWidth);

                // Only the first three entries are used, whatever the array length.
                Glide.with(activity)
                        .load(ImageUrlHelper.resizeUrl(thumbnails[0], threePicWidth, threePicWidth))
                        .apply(threePicTransform)
                        .into(holder.mIvThreePic1);
                Glide.with(activity)
                        .load(ImageUrlHelper.resizeUrl(thumbnails[1], threePicWidth, threePicWidth))
                        .apply(threePicTransform)
                        .into(holder.mIvThreePic2);
                Glide.with(activity)
                        .load(ImageUrlHelper.resizeUrl(thumbnails[2], threePicWidth, threePicWidth))
                        .apply(threePicTransform)
                        .into(holder.mIvThreePic3);
            }
        }
    }

    /**
     * Sets a view's pixel size in place. The cast requires the view's parent to be a LinearLayout,
     * otherwise it throws ClassCastException. Reusing the existing params keeps margins and
     * weight. setLayoutParams is called so the change triggers a new layout pass.
     */
    private void setViewSize(View view, int width, int height)
    {
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) view.getLayoutParams();
        llp.width = width;
        llp.height = height;
        view.setLayoutParams(llp);
    }

    /**
     * Holds the row's child views for reuse across binds, so lookups happen once per holder rather
     * than on every bind.
     */
    public static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title_circle)
        TextView mTvTitleCircle;
        @BindView(R.id.tv_content_circle)
        TextView mTvContentCircle;
        @BindView(R.id.iv_one_pic)
        ImageView mIvOnePic;
        @BindView(R.id.iv_two_pic1)
        ImageView mIvTwoPic1;
        @BindView(R.id.iv_two_pic2)
        ImageView mIvTwoPic2;
        @BindView(R.id.ll_two_pic)
        LinearLayout mLlTwoPic;
        @BindView(R.id.iv_three_pic1)
        ImageView mIvThreePic1;
        @BindView(R.id.iv_three_pic2)
        ImageView mIvThreePic2;
        @BindView(R.id.iv_three_pic3)
        ImageView mIvThreePic3;
        @BindView(R.id.ll_three_pic)
        LinearLayout mLlThreePic;
        @BindView(R.id.ll_content)
        LinearLayout mLlContent;
        @BindView(R.id.iv_avatar)
        RoundedImageView mIvAvatar;
        @BindView(R.id.tv_username)
        TextView mTvUsername;
        @BindView(R.id.ll_vip)
        LinearLayout mLlVip;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.iv_comment_circle)
        ImageView mIvCommentCircle;
        @BindView(R.id.tv_comment_count)
        TextView mTvCommentCount;
        @BindView(R.id.ll_comment)
        LinearLayout mLlComment;
        @BindView(R.id.iv_collect_circle)
        ImageView mIvCollectCircle;
        @BindView(R.id.tv_collect_count)
        TextView mTvCollectCount;
        @BindView(R.id.ll_collect)
        LinearLayout mLlCollect;
        @BindView(R.id.view_divider)
        View mViewDivider;
        @BindView(R.id.mView)
        LinearLayout mMView;

        public VH(View view) {
            super(view);
            // ButterKnife.bind fills the annotated fields by id from this row, so every id listed
            // above must exist in the inflated layout.
            ButterKnife.bind(this, view);
        }
    }
}
