/*
 * Shows each chapter as one cell of a download picker. Chapters that DownloadManager does not hold
 * locally toggle their membership in the caller's chapters list on tap, and mFlNew marks the
 * selection. Chapters held locally are tinted light blue and, depending on their local state,
 * either open ComicReadActivity or ignore taps. A lock icon follows ChapterUtils.shouldPay.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.ComicReadActivity;
import com.dordenix.dordenix.utils.ChapterUtils;
import com.dordenix.network.DownloadManager;
import com.dordenix.network.entity.ChapterInfo;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ComicChapterDownloadBinder extends ItemViewBinder<ChapterInfo, ComicChapterDownloadBinder.VH> {

    private Context context;
    /**
     * This list is shared with the caller and changed in place by taps; contains and remove depend
     * on how ChapterInfo defines equality.
     */
    private List<ChapterInfo> chapters;
    /**
     * Used only as the first argument to ChapterUtils.shouldPay.
     */
    private boolean selectable;

    public ComicChapterDownloadBinder(Context context, List<ChapterInfo> chapters, boolean selectable) {
        this.context = context;
        this.chapters = chapters;
        this.selectable = selectable;
    }

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = inflater.inflate(R.layout.comic_episode_item, parent, false);
        return new VH(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull ChapterInfo item) {
        holder.mTv.setText(item.getChapter_name());

        // This looks the chapter up by id on every bind; null takes the not-local branch.
        ChapterInfo localChapter = DownloadManager.getInstance().getChapter(item.getId());

        if (localChapter == null) {
            // Each branch sets the colours, marker visibility and listener again, because a
            // recycled holder would otherwise keep the previous chapter's look and click
            // behaviour.
            holder.mTv.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.mTv.setTextColor(context.getResources().getColor(R.color.text_black_dark));

            // The marker is rebuilt from the list, so a row scrolled back into view shows the
            // current selection.
            if (chapters.contains(item)) {
                holder.mFlNew.setVisibility(View.VISIBLE);
            } else {
                holder.mFlNew.setVisibility(View.GONE);
            }

            // Toggle: the first tap on an unselected chapter adds it and shows the marker, and a
            // second tap removes it and hides the marker. The lambda keeps this bind's item and
            // holder until the next bind replaces it.
            holder.mTv.setOnClickListener(v -> {
                if (chapters.contains(item)) {
                    chapters.remove(item);
                    holder.mFlNew.setVisibility(View.GONE);
                } else {
                    chapters.add(item);
                    holder.mFlNew.setVisibility(View.VISIBLE);
                }
            });
        } else {
            holder.mFlNew.setVisibility(View.GONE);
            // Local chapters in state -2 can be opened in the reader
            if (localChapter.getLocalState() == -2) {
                holder.mTv.setBackgroundColor(context.getResources().getColor(R.color.light_blue));
                holder.mTv.setTextColor(context.getResources().getColor(R.color.text_black_dark));
                holder.mTv.setOnClickListener(v -> {
                    ComicReadActivity.startPaid(context, item.getBook_id(), item.getId());
                });
            } else {
                // In every other local state the text is lighter and the listener is cleared, so a
                // tap does nothing.
                holder.mTv.setBackgroundColor(context.getResources().getColor(R.color.light_blue));
                holder.mTv.setTextColor(context.getResources().getColor(R.color.text_black_light));
                holder.mTv.setOnClickListener(null);
            }
        }

        // The lock icon is decided separately from whether the chapter is stored locally.
        if (ChapterUtils.shouldPay(selectable, item)) {
            holder.mIvLock.setVisibility(View.VISIBLE);
        } else {
            holder.mIvLock.setVisibility(View.GONE);
        }
    }

    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        TextView mTv;
        @BindView(R.id.tv_new)
        TextView mTvNew;
        @BindView(R.id.iv_local)
        ImageView mIvLocal;
        @BindView(R.id.fl_new)
        FrameLayout mFlNew;
        @BindView(R.id.rootview)
        RelativeLayout mRootview;
        @BindView(R.id.iv_lock)
        ImageView mIvLock;

        public VH(View itemView) {
            super(itemView);
            // This fills the annotated fields through ComicChapterDownloadBinder$VH_ViewBinding;
            // the Unbinder it returns is not kept.
            ButterKnife.bind(this, itemView);
        }

    }
}
