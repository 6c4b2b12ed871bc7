/*
 * Binds comic entries to grid cells in a multi-type list, where each cell shows a fixed-size
 * cover, a title and a selection checkbox. The constructor sets the cover size, request headers
 * and image options once, and every bind then loads the cover and installs a click handler.
 * Calling setSelector switches the binder into edit mode permanently. In edit mode, taps toggle
 * the comic in a shared collection capped at eight entries and report the change through the
 * callback; otherwise a tap opens the comic's detail screen.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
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
import com.dordenix.dordenix.activity.ComicDetailActivity;
import com.dordenix.dordenix.utils.ComicCollection;
import com.dordenix.dordenix.utils.ImageUrlHelper;
import com.dordenix.network.entity.ComicInfo;

import me.drakeet.multitype.ItemViewBinder;

import unnamed.ConfirmDialogCallback;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.model.LazyHeaders;

public class ComicGridBinder extends ItemViewBinder<ComicInfo, ComicGridBinder.VH> {

    private Context context;
    private ComicCollection cacheHelper;

    private ConfirmDialogCallback callback;

    /**
     * Width is at index 0 and height at index 1; both are used for the card's layout size and for
     * the requested cover URL.
     */
    private int[] imageSize;
    /**
     * The click handler reads this when the cell is tapped, but checkbox visibility changes only
     * when the cell is next bound.
     */
    private boolean editMode = false;

    private LazyHeaders headers;
    private RequestOptions imageLoader;

    static public String userAgent = "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36"
            + " (KHTML, like Gecko) Chrome/63.0.3239.26 Safari/537.36 Core/1.63.5083.400 QQBrowser/10.0.972.400";

    public ComicGridBinder(Context context) {
        this.context = context;
        imageSize = ImageUrlHelper.coverSize();
        // These headers are attached only to requests whose URL contains the matching host string;
        // see bind.
        headers = new LazyHeaders.Builder().
                addHeader("Referer", "http://img.dmzj.com/").
                build();
        imageLoader = ImageUrlHelper.coverOptions(imageSize);
    }

    /**
     * Must run before any tap in edit mode, because cacheHelper is assigned only here and is used
     * whenever editMode is true.
     */
    public void setSelector(ConfirmDialogCallback callback) {
        this.callback = callback;
        this.cacheHelper = ComicCollection.getInstance();
        editMode = true;
    }

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected VH createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        // The cover card is sized once when the holder is created, not on every bind, because
        // every cell shares the same size.
        VH holder = new VH(inflater.inflate(R.layout.comic_grid_item, parent, false));
        applyCoverSize(holder.mCoverBg);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull final ComicInfo comic) {
        bind(holder, comic);
    }

    protected void bind(@NonNull VH holder, @NonNull final ComicInfo comic) {

        String url = ImageUrlHelper.sourceCoverUrl(comic, imageSize[0], imageSize[1]);

        // With no URL, the cell gets a blank title, the placeholder and no click listener, so a
        // recycled holder does not keep the previous comic's content or action.
        if (TextUtils.isEmpty(url)) {
            holder.mTvName.setText("");
            holder.mIvAlbum.setImageResource(R.drawable.ic_placeholder_3);
            holder.mIvAlbum.setOnClickListener(null);
            return;
        }

        // A non-empty URL may still count as an empty path for ImageUrlHelper; only real paths are
        // fetched, with the loadBitmap result requested as a thumbnail.
        if (!ImageUrlHelper.isEmptyPath(url)) {
            // dmzj covers need the Referer header to load
            Glide.with(context)
                    .asBitmap()
                    .load(url.contains("dmzj") ? new GlideUrl(url, headers) : url)
                    .thumbnail(ImageUrlHelper.loadBitmap(
                            context, comic.getProvider(), url))
                    .apply(imageLoader)
                    .into(holder.mIvAlbum);
        } else {
            // Empty paths are not fetched. The placeholder is loaded through Glide so that any
            // pending remote request on this view is replaced.
            Glide.with(context)
                    .load(R.drawable.ic_placeholder_3)
                    .into(holder.mIvAlbum);
        }
        holder.mTvName.setText(comic.getTitle());
        updateCheckbox(holder, comic);

        // Each bind installs a new listener capturing this comic, which replaces the one left by
        // the holder's previous item.
        holder.mIvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (editMode) {
                    if (cacheHelper.contains(comic)) {
                        cacheHelper.remove(comic);
                        holder.mCheckbox.setSelected(false);
                        if (callback != null)
                            callback.onCancel();
                    } else {
                        // No more than eight comics can be selected; a further tap is ignored,
                        // with no feedback and no callback.
                        if (cacheHelper.size() >= 8)
                            return;
                        cacheHelper.add(comic);
                        holder.mCheckbox.setSelected(true);
                        if (callback != null)
                            callback.onConfirm();
                    }
                } else {
                    ComicDetailActivity.startComicDetail(context, comic.getId());
                }
            }
        });
    }


    private void updateCheckbox(@NonNull VH holder, ComicInfo comic) {
        if(editMode) {
            holder.mCheckbox.setVisibility(View.VISIBLE);
            // Every branch sets the selected state explicitly, so a recycled checkbox never shows
            // the previous comic's state.
            if (cacheHelper.size() > 0) {
                if (cacheHelper.contains(comic))
                    holder.mCheckbox.setSelected(true);
                else
                    holder.mCheckbox.setSelected(false);
            } else {
                holder.mCheckbox.setSelected(false);
            }
        } else {
            holder.mCheckbox.setVisibility(View.GONE);
        }
    }

    /**
     * This reuses the view's existing layout params, so the view must already have them;
     * setLayoutParams then requests a new layout.
     */
    private void applyCoverSize(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = imageSize[1];
        params.width = imageSize[0];
        view.setLayoutParams(params);
    }

    /**
     * 选择按钮 和 名字
     */
    class VH extends RecyclerView.ViewHolder {

        /**
         * ButterKnife.bind fills these in the constructor, and the matching binding's unbind sets
         * them back to null.
         */
        @BindView(R.id.iv_album) ImageView mIvAlbum;
        @BindView(R.id.checkbox) ImageView mCheckbox;
        @BindView(R.id.tv_name) TextView mTvName;
        @BindView(R.id.cover_bg) CardView mCoverBg;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
