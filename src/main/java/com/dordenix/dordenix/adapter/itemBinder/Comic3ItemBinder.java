/*
 * Renders a list row holding an optional section header and up to three comic cards, each with a
 * cover image, a title and a tap target that opens the comic's detail screen. The multitype
 * adapter calls onCreateViewHolder, which inflates the row into a VH filled by Butter Knife. It
 * then calls onBindViewHolder, which casts the item to Comic3Entity and hands it to bindEntity.
 * bindEntity fills the slots from the entity's ComicInfo list and loads each cover with Glide. A
 * binder-wide map from cover path to extracted color lets later binds of the same cover paint the
 * title strip without a new extraction.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.ComicDetailActivity;
import com.dordenix.dordenix.entity.wrapper.Comic3Entity;
import com.dordenix.dordenix.utils.AppConstant;
import com.dordenix.dordenix.views.PaletteTarget;
import com.dordenix.network.entity.ComicInfo;

import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.model.LazyHeaders;

@Deprecated
public class Comic3ItemBinder extends ItemViewBinder {

    /**
     * Maps a cover path to the title strip's background color. It is filled only by the
     * PaletteTarget callbacks, read before each cover load and never cleared, so it lives as long
     * as the binder.
     */
    private HashMap<String, Integer> colorCache = new HashMap<>();

    /**
     * Size passed to Glide's override for every cover load in bindEntity.
     */
    private int coverWidth;
    private int coverHeight;

    /**
     * Set from the holder's view at the start of each bind, and read again by the card click
     * listeners when they fire.
     */
    private Context context;

    /**
     * Empty header set, built once and shared by every cover request.
     */
    private LazyHeaders requestHeaders = new LazyHeaders.Builder().build();

    /**
     * Holder for one row; its constructor hands the annotated fields to Butter Knife to be filled.
     */
    class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_head)
        LinearLayout mLlHead;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_see_all)
        TextView mTvSeeAll;
        @BindView(R.id.iv_cover1)
        ImageView mIvCover1;
        @BindView(R.id.tv_name1)
        TextView mTvName1;
        @BindView(R.id.card1)
        CardView mCard1;
        @BindView(R.id.iv_cover2)
        ImageView mIvCover2;
        @BindView(R.id.tv_name2)
        TextView mTvName2;
        @BindView(R.id.card2)
        CardView mCard2;
        @BindView(R.id.iv_cover3)
        ImageView mIvCover3;
        @BindView(R.id.tv_name3)
        TextView mTvName3;
        @BindView(R.id.card3)
        CardView mCard3;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts require this binder to be registered only for Comic3Entity items; any other
        // item fails here with a ClassCastException.
        bindEntity((VH) holder, (Comic3Entity) item);
    }

    @NonNull
    protected VH inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false so the RecyclerView can add the view itself.
        View itemView = inflater.inflate(R.layout.item_comic_3_layout, parent, false);
        return new VH(itemView);
    }

    protected void bindEntity(@NonNull final VH holder, @NonNull final Comic3Entity item) {
        context = holder.itemView.getContext();

        // The header is set on every bind, shown with the title or removed with GONE, so a
        // recycled holder does not keep a header from an earlier row.
        if (item.isHead()) {
            holder.mLlHead.setVisibility(View.VISIBLE);
            holder.mTvTitle.setText(item.getTitle());
        } else {
            holder.mLlHead.setVisibility(View.GONE);
        }

        final List<ComicInfo> comicInfos = item.getComicInfos();

        // With no list, only the header has been updated, and the three cards keep whatever
        // visibility, images and listeners they already had.
        if (comicInfos == null) return;

        // Slots are filled from the third to the first, and each is shown only when the list has
        // an element at its index. With two comics, card 3 is made INVISIBLE while cards 2 and 1
        // are filled from indices 1 and 0; elements past index 2 are never shown.
        if (comicInfos.size() > 2) {

            holder.mCard3.setVisibility(View.VISIBLE);

            holder.mTvName3.setText(comicInfos.get(2).getTitle());

            // Provider 4 covers are loaded from their source URL as is
            String sourceUrl;
            // For other providers the cover value is appended to the cached host after a slash;
            // the raw cover value, not this URL, is the color cache key.
            if (comicInfos.get(2).getProvider() != 4L) sourceUrl = AppConstant.getCachedHost() + "/" + comicInfos.get(2).getCover();
            else sourceUrl = comicInfos.get(2).getSource_cover();

            // Cache hit: the stored color is applied right away, and the bitmap goes straight into
            // the image view with no color extraction.
            if (colorCache.get(comicInfos.get(2).getCover()) != null) {
                    holder.mTvName3.setBackgroundColor(colorCache.get(comicInfos.get(2).getCover()));
                com.bumptech.glide.Glide.with(context)
                        .asBitmap()
                        .load(new GlideUrl(sourceUrl, requestHeaders))
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_placeholder_3)
                                .override(coverWidth, coverHeight))
                        .into(holder.mIvCover3);
            } else {
                // Cache miss: the load goes through PaletteTarget, whose callback stores the color
                // under the cover path and paints the title strip, so the next bind of this cover
                // takes the hit branch.
                com.bumptech.glide.Glide.with(context)
                        .asBitmap()
                        .load(new GlideUrl(sourceUrl, requestHeaders))
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_placeholder_3)
                                .override(coverWidth, coverHeight))
                        .into(new PaletteTarget(holder.mIvCover3, new PaletteTarget.ColorCallback() {

                            @Override
                            public void onColorExtracted(int color) {
                                colorCache.put(comicInfos.get(2).getCover(), color);
                                holder.mTvName3.setBackgroundColor(color);
                            }
                        }));
            }
            // The listener captures this bind's list, so a tap opens the comic at index 2 of the
            // entity last bound to the holder.
            holder.mCard3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ComicDetailActivity.startComicDetail(context, comicInfos.get(2).getId());
                }
            });

        } else {
            // INVISIBLE rather than GONE keeps the empty slot's space in the layout.
            holder.mCard3.setVisibility(View.INVISIBLE);
        }

        if (comicInfos.size() > 1) {

            holder.mCard2.setVisibility(View.VISIBLE);

            holder.mTvName2.setText(comicInfos.get(1).getTitle());

            String sourceUrl;
            if (comicInfos.get(1).getProvider() != 4L) sourceUrl = AppConstant.getCachedHost() + "/" + comicInfos.get(1).getCover();
            else sourceUrl = comicInfos.get(1).getSource_cover();

            if (colorCache.get(comicInfos.get(1).getCover()) != null) {
                holder.mTvName2.setBackgroundColor(colorCache.get(comicInfos.get(1).getCover()));
                com.bumptech.glide.Glide.with(context)
                        .asBitmap()
                        .load(new GlideUrl(sourceUrl, requestHeaders))
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_placeholder_3)
                                .override(coverWidth, coverHeight))
                        .into(holder.mIvCover2);
            } else {
                com.bumptech.glide.Glide.with(context)
                        .asBitmap()
                        .load(new GlideUrl(sourceUrl, requestHeaders))
                        .apply(new RequestOptions()
                                .override(coverWidth, coverHeight))
                        .into(new PaletteTarget(holder.mIvCover2, new PaletteTarget.ColorCallback() {

                            @Override
                            public void onColorExtracted(int color) {
                                colorCache.put(comicInfos.get(1).getCover(), color);
                                holder.mTvName2.setBackgroundColor(color);
                            }
                        }));
            }
            holder.mCard2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ComicDetailActivity.startComicDetail(context, comicInfos.get(1).getId());
                }
            });

        } else {
            holder.mCard2.setVisibility(View.INVISIBLE);
        }

        // The first slot follows the same steps for index 0, and it is hidden only when the list
        // is empty.
        if (comicInfos.size() > 0) {

            holder.mCard1.setVisibility(View.VISIBLE);

            holder.mTvName1.setText(comicInfos.get(0).getTitle());

            String sourceUrl;
            if (comicInfos.get(0).getProvider() != 4L) sourceUrl = AppConstant.getCachedHost() + "/" + comicInfos.get(0).getCover();
            else sourceUrl = comicInfos.get(0).getSource_cover();

            if (colorCache.get(comicInfos.get(0).getCover()) != null) {
                holder.mTvName1.setBackgroundColor(colorCache.get(comicInfos.get(0).getCover()));
                com.bumptech.glide.Glide.with(context)
                        .asBitmap()
                        .load(new GlideUrl(sourceUrl, requestHeaders))
                        .apply(new RequestOptions()
                                .override(coverWidth, coverHeight))
                        .into(holder.mIvCover1);
            } else {
                com.bumptech.glide.Glide.with(context)
                        .asBitmap()
                        .load(new GlideUrl(sourceUrl, requestHeaders))
                        .apply(new RequestOptions()
                                .override(coverWidth, coverHeight))
                        .into(new PaletteTarget(holder.mIvCover1, new PaletteTarget.ColorCallback() {

                            @Override
                            public void onColorExtracted(int color) {
                                colorCache.put(comicInfos.get(0).getCover(), color);
                                holder.mTvName1.setBackgroundColor(color);
                            }
                        }));
            }
            holder.mCard1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ComicDetailActivity.startComicDetail(context, comicInfos.get(0).getId());
                }
            });

        } else {
            holder.mCard1.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        // Returning true tells the RecyclerView to recycle the holder even when its view is in a
        // transient state, such as a running animation.
        return true;
    }
}
