/*
 * Fills one library row for a ComicInfo with a Glide-loaded cover, the title, the authors, the
 * time since the last update, and a click that opens the comic detail screen. It also shows the
 * last-read chapter, which is fetched asynchronously. onCreateViewHolder inflates the row and VH
 * binds its views, then onBindViewHolder hands each item to bindComicInfo. Because holders are
 * recycled, the read-history reply is checked against a tag on the row's TextView before it writes
 * anything.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.ComicDetailActivity;
import com.dordenix.dordenix.utils.AppConstant;
import com.dordenix.dordenix.utils.TimeAgoUtils;
import com.dordenix.network.ApiClient;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.entity.ComicReadHistoryInfo;

import java.util.Date;

import me.drakeet.multitype.ItemViewBinder;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.model.LazyHeaders;
import unnamed.ReadHistoryCallback;

/**
 * Binds a ComicInfo row in the library list. The size fields are never assigned in this class,
 * so they must be set before the first bind.
 */
public class MyLibraryBinder extends ItemViewBinder<ComicInfo, MyLibraryBinder.VH> {
    /**
     * Reassigned from the holder's view on every bind and read later by the click listener and the
     * history callback when they run.
     */
    private Context context;
    /**
     * Built once with no entries and reused for every cover request.
     */
    private LazyHeaders coverRequestHeaders = new LazyHeaders.Builder().build();

    /**
     * Passed to Glide's override as width (padding) then height (spacing).
     */
    int spacing, padding;

    @Override
    @NonNull
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull final VH holder, @NonNull final ComicInfo comicInfo) {
        bindComicInfo(holder, comicInfo);
    }

    @NonNull
    protected VH createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.my_library_item_layout, parent, false));
    }


    protected void bindComicInfo(@NonNull final VH holder, @NonNull final ComicInfo comicInfo) {
        context = holder.itemView.getContext();

        String coverUrl ;

        // provider 4 covers are loaded from their source URL directly
        if(comicInfo.getProvider() != 4L){
            // Example: a cached host h and cover c/1.jpg give h/c/1.jpg.
            coverUrl = AppConstant.getCachedHost() + "/" + comicInfo.getCover();
        }else{
            coverUrl = comicInfo.getSource_cover();
        }

        Glide.with(context)
                .asBitmap()
                .load(new GlideUrl(coverUrl, coverRequestHeaders))
                .apply(new RequestOptions().override(padding, spacing))
                .into(holder.mIvCover);

        holder.mTvName.setText(comicInfo.getTitle());

        // update time is stored in seconds
        holder.mTvLastUpdate.setText(
                context.getString(R.string.last_update)
                        + TimeAgoUtils.formatTimeAgo(new Date((long) comicInfo.getS_update_time() * 1000))
        );

        // TextUtils.isEmpty treats null and an empty string alike, and either case shows just the
        // label without the trailing space.
        if (!TextUtils.isEmpty(comicInfo.getAuthors())) {
            holder.mTvAuthors.setText(
                    context.getString(R.string.authors)
                            + " "
                            + comicInfo.getAuthors()
            );
        } else {
            holder.mTvAuthors.setText(context.getString(R.string.authors));
        }

        // The listener captures this bind's comicInfo, and each rebind replaces it, so a click
        // opens the item currently shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComicDetailActivity.startComicDetail(context, comicInfo.getId());
            }
        });

        // The reply arrives after the bind, so a reply for a comic this holder no longer shows is
        // ignored. A null history shows the "none" text.
        holder.mTvRead.setText("");
        // The tag is compared by reference in onLoaded, so only this exact ComicInfo instance
        // passes; a later bind with another instance, even of the same comic, makes this reply a
        // no-op.
        holder.mTvRead.setTag(comicInfo);
        ApiClient.loadReadHistory(comicInfo.getId(), new ReadHistoryCallback() {
            @Override
            public void onLoaded(ComicReadHistoryInfo history) {
                if (holder.mTvRead.getTag() != comicInfo) {
                    return;
                }
                if (history != null) {
                    holder.mTvRead.setText(
                            context.getString(R.string.last_read) + history.getChapterName()
                    );
                } else {
                    holder.mTvRead.setText(context.getString(R.string.last_read_none));
                }
            }
        });

    }

    /**
     * Its view fields are filled by ButterKnife.bind in the constructor, so they are set before
     * any bind reads them.
     */
    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover) ImageView mIvCover;
        @BindView(R.id.tv_new) TextView mTvNew;
        @BindView(R.id.tv_name) TextView mTvName;
        @BindView(R.id.tv_authors) TextView mTvAuthors;
        @BindView(R.id.tv_last_update) TextView mTvLastUpdate;
        @BindView(R.id.tv_read) TextView mTvRead;
        @BindView(R.id.mView) LinearLayout mMView;

        public VH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
