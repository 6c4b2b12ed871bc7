/*
 * Binds ComicInfo items to grid cells in a multitype list. Each cell shows the title, loads the
 * cover with Glide, and tints the title background with a color taken from the cover. That color
 * is cached by comic id so later binds reuse it. A click opens the comic's detail screen. The
 * context captured when a holder is created is used by every later bind.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.ComicDetailActivity;
import com.dordenix.dordenix.utils.AppConstant;
import com.dordenix.dordenix.views.PaletteTarget;
import com.dordenix.network.entity.ComicInfo;

import me.drakeet.multitype.ItemViewBinder;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.model.LazyHeaders;

/**
 * 漫画集合绑定
 */

public class ComicCollectionBinder extends ItemViewBinder {

    private Context context;
    /**
     * Maps comic id to the color taken from its cover. An entry is only written when none exists,
     * so each comic keeps its first color.
     */
    private LongSparseArray<Integer> colorCache = new LongSparseArray<>();
    LazyHeaders loadListener = new LazyHeaders.Builder().build();
    private int width;
    private int height;

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Stored for use in bindComic by Glide and by the click handler, so a holder must be
        // created before any bind.
        context = parent.getContext();
        return createComicHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindComic((VH) holder, (ComicInfo) item);
    }

    @NonNull
    protected VH createComicHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.item_comic_gird_layout, parent, false));
    }

    protected void bindComic(@NonNull VH holder, @NonNull final ComicInfo comic) {
        holder.mTvName.setText(comic.getTitle());
        // With no cached color, the background is reset to 0 so a reused holder does not keep the
        // previous comic's tint.
        if (colorCache.get(comic.getId()) != null) {
            holder.mTvName.setBackgroundColor(colorCache.get(comic.getId()));
        } else {
            holder.mTvName.setBackgroundColor(0);
        }
        String url;
        // For provider 4 the source cover is used as the URL unchanged. Other providers give a
        // cover path, which is appended to the cached host after a slash.
        if (comic.getProvider() != 4) {
            url = AppConstant.getCachedHost() + "/" + comic.getCover();
        } else {
            url = comic.getSource_cover();
        }
        // Only a comic without a cached color loads through PaletteTarget, which reports the
        // extracted color. A cached comic loads straight into the image view.
        if (colorCache.get(comic.getId()) == null) {
            Glide.with(context).asBitmap().apply(new RequestOptions().override(width, height))
                    .load(new GlideUrl(url, loadListener))
                    .into(new PaletteTarget(holder.mIvCover, new PaletteTarget.ColorCallback() {
                        @Override
                        public void onColorExtracted(int color) {
                            // Checked again because another bind of the same id may already have
                            // stored a color; the first stored color wins.
                            if (colorCache.get(comic.getId()) == null) {
                                colorCache.put(comic.getId(), color);
                                holder.mTvName.setBackgroundColor(color);
                            }
                        }
                    }));
        } else {
            Glide.with(context).asBitmap().apply(new RequestOptions().override(width, height))
                    .load(new GlideUrl(url, loadListener))
                    .into(holder.mIvCover);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComicDetailActivity.startComicDetail(context, comic.getId());
            }
        });
    }

    /**
     * Holds the cover and name views, which ButterKnife.bind assigns through the binding class
     * when the holder is built.
     */
    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover)
        ImageView mIvCover;
        @BindView(R.id.tv_name)
        TextView mTvName;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    @Override
    protected boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        // Returning false tells RecyclerView not to recycle a holder whose view it failed to
        // recycle.
        return false;
    }
}
