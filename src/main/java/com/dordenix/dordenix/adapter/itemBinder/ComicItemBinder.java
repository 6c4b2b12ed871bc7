/*
 * Renders a ComicInfo as a list cell with its title and a Glide-loaded cover, and passes taps to a
 * ComicClickListener. Both constructors turn a fixed 120 by 170 dp cover size into pixels and
 * build the Glide request options from it once. onBindViewHolder hands each item to bindComic,
 * which picks the load source from the cover URL. Holders bind their views through ButterKnife
 * when they are created.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.utils.DensityUtils;
import com.dordenix.dordenix.utils.ImageUrlHelper;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.network.entity.ComicInfo;

import me.drakeet.multitype.ItemViewBinder;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.model.LazyHeaders;
import unnamed.ComicClickListener;

public class ComicItemBinder extends ItemViewBinder<ComicInfo,ComicItemBinder.VH>{

        private Context context;

        /**
         * Request options sized to the cover, built once and reused on every bind.
         */
        private RequestOptions imageLoader;

        private ComicClickListener clickListener;

        private boolean isWhite;

        /**
         * Cover width in pixels, converted from 120 dp. It is passed both to the URL helper and to
         * the request options, so the requested image and the display size agree.
         */
        private int coverWidth;

        private int coverHeight;

        // Referer header sent with dmzj cover requests
        private LazyHeaders headers = new LazyHeaders.Builder()
                .addHeader("Referer","http://imgsmall.dmzj.com/")
                .build();


        @NonNull
        @Override
        protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            View root = inflater.inflate(R.layout.item_comic_layout,parent,false);
            return new VH(root);
        }

        @Override
        protected void onBindViewHolder(@NonNull VH holder, @NonNull ComicInfo item) {
            bindComic(holder,item);
        }

        /**
         * Leaves isWhite false, so titles keep the layout's own color.
         */
        public ComicItemBinder(Context context, ComicClickListener clickListener){
            this.context = context;
            this.coverWidth = DensityUtils.dp2px(context,120.0F);
            this.coverHeight = DensityUtils.dp2px(context,170.0F);
            imageLoader = ImageUrlHelper.coverOptionsPlaceholder3(coverWidth, coverHeight);
            this.clickListener = clickListener;
        }


        public ComicItemBinder(Context context, boolean isWhiteTitle, ComicClickListener clickListener){
            this.context = context;
            this.coverWidth = DensityUtils.dp2px(context,120.0F);
            this.coverHeight = DensityUtils.dp2px(context,170.0F);
            this.isWhite = isWhiteTitle;
            imageLoader = ImageUrlHelper.coverOptionsPlaceholder3(coverWidth, coverHeight);
            this.clickListener = clickListener;
        }

    protected void bindComic(@NonNull VH holder, @NonNull final ComicInfo item) {
        holder.mTvName.setText(item.getTitle());

        // The color is only ever set to white and never reset, which is consistent because the
        // flag is fixed for the life of the binder.
        if (isWhite){
            holder.mTvName.setTextColor(Color.WHITE);
        }
        String coverUrl = ImageUrlHelper.sourceCoverUrl(item,coverWidth,coverHeight);
        MessageUtils.logDebug(coverUrl);
        // isEmptyPath decides between a network load and the static placeholder drawable.
        if (!ImageUrlHelper.isEmptyPath(coverUrl)){
            Glide.with(context)
                .asBitmap()
                .load(coverUrl.contains("dmzj") ? new GlideUrl(coverUrl,headers):coverUrl)
                .thumbnail(ImageUrlHelper.loadBitmap(context,item.getProvider(),coverUrl))
                .apply(imageLoader)
                .into(holder.mIvCover);
        }
        else {
            Glide.with(context)
                .load(R.drawable.ic_placeholder_3)
                .into(holder.mIvCover);
        }

        // A new listener is set on every bind, so a recycled holder reports the item it currently
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps do nothing.
                if (clickListener != null){
                    clickListener.onComicClick(item);
                }
            }
        });
    }

    @Override
    protected boolean onFailedToRecycleView(@NonNull VH holder) {
        // Returning false tells RecyclerView not to reuse a holder whose transient state blocked
        // recycling.
        return false;
    }

    /**
     * Holds the cover and title views, filled in by ButterKnife from the item layout.
     */
    class VH extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_album)
        ImageView mIvCover;

        @BindView(R.id.tv_name)
        TextView mTvName;


        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
