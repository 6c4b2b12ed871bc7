/*
 * Shows each ComicInfo as a grid cell with a cover, a title and a remove icon that reports the
 * comic to the OnRemoveListener given at construction. The constructor computes the cover size,
 * the Referer header and the Glide request options once, and every bind reuses them: it builds the
 * cover URL from the size, loads it with the header, and falls back to a placeholder with no title
 * and no remove action when the URL is empty.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.utils.ImageUrlHelper;
import com.dordenix.network.entity.ComicInfo;

import me.drakeet.multitype.ItemViewBinder;

import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;

public class InsertComicBinder extends ItemViewBinder<ComicInfo, InsertComicBinder.VH> {
    private Context context;
    /**
     * Cover size from ImageUrlHelper.coverSize(); its first two entries are passed to the URL
     * builder, and it also shapes the request options.
     */
    private int[] imageSize;
    /**
     * Built once and attached to every cover request as a Referer header.
     */
    private LazyHeaders headers;
    private RequestOptions requestOptions;

    public interface OnRemoveListener {
        void onRemove(ComicInfo comicInfo);
    }

    private OnRemoveListener onRemoveListener;

    class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_album)
        ImageView mIvAlbum;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.iv_remove)
        ImageView mIvRemove;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    protected InsertComicBinder.VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new InsertComicBinder.VH(inflater.inflate(R.layout.comic_insert_grid_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final InsertComicBinder.VH holder, @NonNull final ComicInfo item) {
        final String imageUrl = ImageUrlHelper.sourceCoverUrl(item, imageSize[0], imageSize[1]);
        if (!TextUtils.isEmpty(imageUrl)) {
            // The thumbnail request from ImageUrlHelper.loadBitmap for the same provider and URL
            // runs alongside the full load and is shown until the full cover is ready.
            Glide.with(context)
                    .asBitmap()
                    .load(new GlideUrl(imageUrl, headers))
                    .thumbnail(ImageUrlHelper.loadBitmap(context, item.getProvider(), imageUrl))
                    .apply(requestOptions)
                    .into(holder.mIvAlbum);
            holder.mTvName.setText(item.getTitle());
            // The listener is replaced on each bind so a recycled holder removes the comic it
            // currently shows.
            holder.mIvRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRemoveListener.onRemove(item);
                }
            });
        } else {
            // Recycled holders keep their old text, image and remove listener, so all three are
            // reset here to stop a previous cover showing or being removed.
            holder.mTvName.setText("");
            holder.mIvAlbum.setImageResource(R.drawable.ic_placeholder_3);
            holder.mIvRemove.setOnClickListener(null);
        }
    }

    public InsertComicBinder(Context context, OnRemoveListener onRemoveListener) {
        super();
        this.context = context;
        this.onRemoveListener = onRemoveListener;
        // Must be set before coverOptions below, which reads it.
        this.imageSize = ImageUrlHelper.coverSize();
        this.headers = new LazyHeaders.Builder()
                .addHeader("Referer", "http://img.dmzj.com/")
                .build();

        this.requestOptions = ImageUrlHelper.coverOptions(imageSize);
    }
}
