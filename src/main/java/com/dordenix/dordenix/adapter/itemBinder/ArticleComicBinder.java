/*
 * Fills a comic row in an article list: it loads the cover with Glide, shows the title, opens the
 * comic detail screen when the row is tapped, and turns the comma-separated tag string into
 * coloured labels inside a flow layout. Pixel sizes and tag colours are computed once in the
 * constructor and reused by every bind. The flow layout is emptied at the start of each bind
 * because holders are recycled.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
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
import com.dordenix.dordenix.activity.ComicDetailActivity;
import com.dordenix.dordenix.utils.DensityUtils;
import com.dordenix.dordenix.utils.ImageUrlHelper;
import com.dordenix.dordenix.views.FlowLayout;
import com.dordenix.network.entity.ComicInfo;

import me.drakeet.multitype.ItemViewBinder;

public class ArticleComicBinder extends ItemViewBinder<ComicInfo, ArticleComicBinder.VH> {

    private Context context;
    /**
     * Cover size in pixels, converted from 68 by 96 dp for this context and passed with the item
     * when building the cover URL.
     */
    int coverWidth, coverHeight;
    private int tagPaddingHorizontal;
    private int tagPaddingVertical;
    int[] tagColors;
    private int tagMargin;

    public ArticleComicBinder(Context context) {
        this.context = context;
        coverWidth = DensityUtils.dp2px(context, 68);
        coverHeight = DensityUtils.dp2px(context, 96);
        tagPaddingVertical = DensityUtils.dp2px(context, 3);
        tagPaddingHorizontal = DensityUtils.dp2px(context, 10);
        tagMargin = DensityUtils.sp2px(context, 10);

        tagColors = new int[]{-14886, -2493553, -138691};
    }

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.article_comic_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull ComicInfo item) {
        Glide.with(context)
                .load(ImageUrlHelper.sourceCoverUrl(item, coverWidth, coverHeight))
                .into(holder.mIvCover);

        holder.mTvComics.setText(item.getTitle());

        // The listener is set again on every bind so a recycled row opens the comic it currently
        // shows, not one it showed earlier.
        holder.mLlComics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComicDetailActivity.startComicDetail(context, item.getId());
            }
        });
        // Without clearing, labels from a previous item bound to this recycled holder would stay
        // beside the new ones.
        holder.mFlow.removeAllViews();
        //tag
        String tags = item.getTags();
        if (!TextUtils.isEmpty(tags)) {
            holder.mFlow.setVisibility(View.VISIBLE);
            // Splitting on commas gives one label per piece, e.g. "a,b,c" yields three labels,
            // while "a,,b" also yields an empty middle label.
            String[] strings = tags.split(",");
            for (int index = 0; index < strings.length; index++) {
                Drawable mDrawable = context.getResources().getDrawable(R.drawable.tags_bg);
                // Colours repeat every three tags: index 4 uses 4 % 3 = 1, the second colour.
                // SRC_IN tints the background drawable while keeping its shape.
                mDrawable.setColorFilter(new PorterDuffColorFilter(tagColors[index % 3], PorterDuff.Mode.SRC_IN));
                TextView textView = new TextView(context);
                textView.setText(strings[index]);
                textView.setPadding(tagPaddingHorizontal, tagPaddingVertical, tagPaddingHorizontal, tagPaddingVertical);
                textView.setBackground(mDrawable);
                // A plain float size is read in scaled pixels, so the label text is 9sp.
                textView.setTextSize(9);
                textView.setTextColor(context.getResources().getColor(R.color.text_black_dark));
                holder.mFlow.addView(textView);
            }
        } else
            holder.mFlow.setVisibility(View.GONE);
    }

    class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_cover)
        ImageView mIvCover;
        @BindView(R.id.tv_comics)
        TextView mTvComics;
        @BindView(R.id.ll_comics)
        LinearLayout mLlComics;
        @BindView(R.id.flow)
        com.dordenix.dordenix.views.FlowLayout mFlow;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
