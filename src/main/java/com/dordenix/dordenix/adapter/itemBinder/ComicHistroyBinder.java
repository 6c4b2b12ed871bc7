/*
 * Renders reading-history entries as list rows for a multitype adapter. An entry with no directory
 * is treated as an online comic, and one with a directory as a local folder. Online cover URLs are
 * fetched once per book id and kept in imageHeaders, so later binds of the same book skip the
 * cache-store lookup. editMode switches rows between a check mark that reports clicks to the
 * listener and a read button that opens a reader. The holder's boundItem lets a late cover
 * callback tell whether its row still shows the same entry.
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
import com.dordenix.dordenix.activity.ComicDetailActivity;
import com.dordenix.dordenix.activity.ComicReadActivity;
import com.dordenix.dordenix.activity.LocalComicReadActivity;
import com.dordenix.dordenix.utils.DensityUtils;
import com.dordenix.dordenix.utils.FileUtils;
import com.dordenix.dordenix.utils.ImageUrlHelper;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.entity.ComicReadHistoryInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import unnamed.AppConfig;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.model.LazyHeaders;
import unnamed.ResultConsumer;

public class ComicHistroyBinder extends ItemViewBinder<ComicReadHistoryInfo, ComicHistroyBinder.VH> {

    /**
     * This flag is read when a row is bound and again inside every click listener. Toggling it
     * changes click behaviour at once, but the check mark and read button only switch on the next
     * bind.
     */
    private boolean editMode;

    /**
     * Used only through contains() at bind time, to choose the checked or unchecked icon. The
     * stored reference is shared with the caller, so later changes to that list show on the next
     * bind.
     */
    private List<ComicReadHistoryInfo> histories;
    private OnItemClickListener onItemClickListener;

    /**
     * Pixel size of the 78 by 104 dp cover, computed once. It sizes both the request options and
     * the online cover URL.
     */
    private int coverWidth, coverHeight;

    // Cover file path or URL, keyed by local directory or book id
    private HashMap<String, String> imageHeaders;
    private Context context;

    /**
     * Sent with every online cover load through GlideUrl. Local cover files are loaded without
     * these headers.
     */
    private LazyHeaders coverHeaders = new LazyHeaders.Builder()
            .addHeader("Referer", "http://imgsmall.dmzj.com/")
            .build();

    private RequestOptions requestOptions;

    public ComicHistroyBinder(Context context, OnItemClickListener onItemClickListener, List<ComicReadHistoryInfo> histories) {
        editMode = false;
        this.context = context;
        this.histories = histories;
        this.onItemClickListener = onItemClickListener;
        imageHeaders = new HashMap<>();
        coverWidth = DensityUtils.dp2px(context, 78);
        coverHeight = DensityUtils.dp2px(context, 104);
        requestOptions = ImageUrlHelper.coverOptionsPlaceholder3(coverWidth, coverHeight);
    }

    /**
     * Rows are not refreshed here. The adapter must be notified before checkboxes appear or
     * disappear.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.comic_history_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull final ComicReadHistoryInfo item) {
        // In edit mode the checkbox replaces the read button. Selection means the item is found in
        // the histories list by equals.
        if (editMode) {
            holder.mCheckbox.setVisibility(View.VISIBLE);
            holder.mTvRead.setVisibility(View.GONE);
            if (histories.contains(item)) {
                holder.mCheckbox.setImageResource(R.drawable.ic_checked);
            } else {
                holder.mCheckbox.setImageResource(R.drawable.ic_uncheck);
            }
        } else {
            holder.mCheckbox.setVisibility(View.GONE);
            holder.mTvRead.setVisibility(View.VISIBLE);
        }

        // Set before any loading starts, so an async cover callback can compare by reference
        // against the item it was started for.
        holder.boundItem = item;
        // TextUtils.isEmpty treats both null and "" as empty, so either one takes the online path.
        if (TextUtils.isEmpty(item.getDir())) {
            bindOnlineComic(holder, item);
        } else {
            bindLocalComic(holder, item);
        }
    }

    private void bindLocalComic(VH holder, ComicReadHistoryInfo item) {
        File baseDir = new File(item.getDir());
        //漫画及图片已经不存在
        if (!baseDir.exists()) {
            // A recycled row may still hold the previous item's cover, text and read action, so
            // each is cleared. Row clicks act only in edit mode, which keeps a vanished folder
            // selectable.
            holder.mIvCover.setImageResource(R.drawable.ic_placeholder_3);
            holder.mTvName.setText("");
            holder.mTvChapterName.setText("");
            holder.mTvRead.setOnClickListener(null);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode) {
                        onItemClickListener.onItemClick(item);

                    }
                }
            });
            return;
        }

        // The title is the last path component, so a directory of /sdcard/comics/One shows "One".
        holder.mTvName.setText(baseDir.getName());
        holder.mTvChapterName.setText(context.getString(R.string.last_read) + item.getChapterName());

        File coverFile = null;
        // A stored path for this directory wins. Otherwise the cover is the first file that
        // FileUtils.findFirstFile returns, which may be null. If no cover file exists, the image
        // view is left as it was.
        if (imageHeaders.get(item.getDir()) != null) {
            coverFile = new File(imageHeaders.get(item.getDir()));
        } else {
            coverFile = FileUtils.findFirstFile(baseDir);
        }
        if (coverFile != null && coverFile.exists()) {
            Glide.with(context).load(coverFile).apply(requestOptions).into(holder.mIvCover);
        }

        // The read button and a plain row click both open the local reader on the same directory.
        holder.mTvRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalComicReadActivity.start(context, item.getDir());
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    onItemClickListener.onItemClick(item);
                } else {
                    LocalComicReadActivity.start(context, item.getDir());
                }
            }
        });
    }

    private void bindOnlineComic(@NonNull VH holder, @NonNull final ComicReadHistoryInfo item) {
        holder.mTvName.setText(item.getComicName());
        holder.mTvChapterName.setText(context.getString(R.string.last_read) + item.getChapterName());

        // Keys are the book id as a string, so id 123 becomes "123". On a miss, the comic is
        // fetched from the cache store and the cover URL is derived from the result.
        if (imageHeaders.get(item.getBook_id() + "") == null) {
            AppConfig.getCacheStore().getComicById(item.getBook_id())
                    .compose(SchedulerTransformerFactory.create())
                    .subscribe(new ResultConsumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            showCover((ComicInfo) o);
                        }

                        public void showCover(ComicInfo result) throws Exception {
                            String url = ImageUrlHelper.sourceCoverUrl(result, coverWidth, coverHeight);
                            // The callback runs later, after the request returns. If the row has
                            // been recycled to another item by then, the URL is only cached.
                            imageHeaders.put(item.getBook_id() + "", url);
                            if (holder.boundItem != item) {
                                return;
                            }
                            // An empty URL is passed as a plain string. A non-empty one is wrapped
                            // with coverHeaders. The provider-based drawable from ImageUrlHelper
                            // is shown as a thumbnail until the full cover arrives.
                            Glide.with(context)
                                    .load(TextUtils.isEmpty(url) ? url : new GlideUrl(url, coverHeaders))
                                    .apply(requestOptions)
                                    .thumbnail(ImageUrlHelper.loadDrawable(context, result.getProvider(), url))
                                    .into(holder.mIvCover);
                        }
                    }, new ResultConsumer() {
                        // Failures are ignored. Nothing is cached, so the next bind of this book
                        // tries the lookup again.
                        @Override
                        public void accept(Object o) throws Exception {
                            onError((Throwable) o);
                        }

                        public void onError(Throwable t) throws Exception {
                        }
                    });
        } else {
            // On a cache hit the cover loads at once, with the same choice between plain string
            // and header-wrapped URL.
            String url = imageHeaders.get(item.getBook_id() + "");
            Glide.with(context).load(TextUtils.isEmpty(url) ? url : new GlideUrl(url, coverHeaders)).into(holder.mIvCover);
        }

        holder.mTvRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the reader at the chapter last read, while a plain row click opens the
                // comic's detail screen.
                ComicReadActivity.startPaid(context, item.getBook_id(), item.getChapter_id());
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    onItemClickListener.onItemClick(item);
                } else {
                    ComicDetailActivity.startComicDetail(context, item.getBook_id());
                }
            }
        });
    }

    /**
     * Called with the clicked entry only while edit mode is on. The shown code does not add it to
     * or remove it from histories; the listener decides what a click means.
     */
    public interface OnItemClickListener {

        void onItemClick(ComicReadHistoryInfo info);

    }





    /**
     * VH is an inner class, so each holder keeps a reference to its enclosing binder.
     */
    class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.checkbox)
        ImageView mCheckbox;
        @BindView(R.id.iv_cover)
        ImageView mIvCover;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_chapter_name)
        TextView mTvChapterName;
        @BindView(R.id.tv_read)
        TextView mTvRead;

        /**
         * The entry this row was last bound to. Cover callbacks compare against it by reference to
         * drop results meant for an earlier item.
         */
        ComicReadHistoryInfo boundItem;

        public VH(View itemView) {
            super(itemView);
            // Fills the @BindView fields through ComicHistroyBinder$VH_ViewBinding. It fails right
            // away if the layout lacks any of the five ids.
            ButterKnife.bind(this, itemView);
        }
    }


}
