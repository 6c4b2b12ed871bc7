/*
 * Renders an ArticleCategoryEntity as a row with cover image, title, description and update count.
 * Tapping the row's post area opens ArticleListActivity for that category. The constructor
 * converts the 96 by 67 dp cover slot to pixels once, and each bind passes that size to
 * ImageUrlHelper.resizeUrl. onBindViewHolder chooses getName and getDescription when the language
 * setting is 2, and the _en variants for any other setting. The chosen title feeds both the
 * TextView and the click handler.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.dordenix.dordenix.activity.article.ArticleListActivity;
import com.dordenix.dordenix.utils.LanguageUtils;
import com.dordenix.dordenix.utils.ImageUrlHelper;
import com.dordenix.dordenix.utils.DensityUtils;
import com.dordenix.network.entity.ArticleCategoryEntity;

import me.drakeet.multitype.ItemViewBinder;

public class ArticleCategoryBinder extends ItemViewBinder<ArticleCategoryEntity, ArticleCategoryBinder.VH> {

    private int mImageWidth;
    private int mImageHeight;
    private Context mContext;

    public ArticleCategoryBinder(Context context) {
        this.mContext = context;
        // Converted once per binder, so binding never repeats the density conversion; these pixel
        // sizes are what the cover URL is resized to.
        mImageWidth = DensityUtils.dp2px(context, 96);
        mImageHeight = DensityUtils.dp2px(context, 67);
    }

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.article_category_item, parent, false);
        return new VH(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ArticleCategoryBinder.VH vh, @NonNull final ArticleCategoryEntity entity) {
        // final so the click listener below can capture it; the activity receives the same title
        // the row displays.
        final String name;
        if(LanguageUtils.getLanguageSetting(mContext)==2) {
            name = entity.getName();
            vh.mTvDesp.setText(entity.getDescription());
        } else {
            name = entity.getName_en();
            vh.mTvDesp.setText(entity.getDescription_en());
        }

        // For an update count of 5, the text is the article_new string followed by "5" in
        // text_yellow. A count of 0 or below hides the view.
        if(entity.getUpdate_count() > 0) {
            vh.mTvCount.setVisibility(View.VISIBLE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(mContext.getString(R.string.article_new));
            // The span runs from 0 to the digit string's length, so only the number is coloured,
            // never the preceding label.
            SpannableString labelSpanner = new SpannableString("" + entity.getUpdate_count());
            labelSpanner.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_yellow))
                    , 0, labelSpanner.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(labelSpanner);
            vh.mTvCount.setText(builder);
        } else {
            // INVISIBLE keeps the view's space in the layout. Setting it here also undoes VISIBLE
            // left over from a recycled holder's earlier bind.
            vh.mTvCount.setVisibility(View.INVISIBLE);
        }

        vh.mTvTitle.setText(name);
        // A null or empty cover skips the Glide request entirely.
        if(!TextUtils.isEmpty(entity.getCover())) {
            Glide.with(mContext)
                    .load(ImageUrlHelper.resizeUrl(entity.getCover(), mImageWidth, mImageHeight))
                    .into(vh.mIvCover);
        }

        // A new listener is set on every bind, so a recycled row always opens the category it
        // currently shows.
        vh.mLlPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleListActivity.launch(mContext, name, entity.getId());
            }
        });

    }

    class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_cover)
        ImageView mIvCover;

        @BindView(R.id.ll_post)
        LinearLayout mLlPost;

        @BindView(R.id.tv_title)
        TextView mTvTitle;

        @BindView(R.id.tv_desp)
        TextView mTvDesp;

        @BindView(R.id.tv_count)
        TextView mTvCount;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
