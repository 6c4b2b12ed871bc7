/*
 * Builds grid cells for a list of chapters. getView reuses or inflates comic_episode_item with an
 * EpisodeGridVH in its tag, then styles the cell from three things: the chapter, the read history,
 * and the DownloadManager record for the chapter id. The chapter matching the history's chapter id
 * gets a highlighted text color and stroke. Chapters with no user action log show a lock icon. A
 * download record with local state -2 gives a light blue cell that opens
 * ComicReadActivity.startPaid, and any other cell opens ComicReadActivity.start with localMode.
 */
package com.dordenix.dordenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.ComicReadActivity;
import com.dordenix.network.DownloadManager;
import com.dordenix.network.entity.ChapterInfo;
import com.dordenix.network.entity.ComicReadHistoryInfo;

import java.util.List;

@Deprecated
public class EpisodeGridAdapter extends BaseAdapter {

    private List<ChapterInfo> chapters;
    private Context context;
    private boolean localMode;
    private ComicReadHistoryInfo readHistory;

    @Override
    public int getCount() {
        // A null chapter list counts as zero cells.
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        //1.创建或使用缓存的view
        EpisodeGridVH vh = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.comic_episode_item, viewGroup, false);
            vh = new EpisodeGridVH(view);
            view.setTag(vh);
        } else {
            vh = (EpisodeGridVH) view.getTag();
        }

        //2.对view进行校正
        if (i >= chapters.size()) {
            // A position past the end returns the view untouched, so a recycled cell keeps its
            // earlier content.
            return view;
        }
        final ChapterInfo chapter = chapters.get(i);
        String chapter_name = chapter.getChapter_name();

        // The record is looked up by chapter id and may be null, which the check below treats as
        // not downloaded.
        ChapterInfo info = DownloadManager.getInstance().getChapter(chapter.getId());

        // Without a read history every cell uses the grey style.
        if (readHistory != null) {
            if (readHistory.getChapter_id() == chapter.getId()) {
                vh.mTv.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark2));
                vh.mRl.setBackgroundResource(R.drawable.yellow_stroke);
            } else {
                vh.mTv.setTextColor(context.getResources().getColor(R.color.text_black_8e));
                vh.mRl.setBackgroundResource(R.drawable.grey_stroke);
            }
        } else {
            vh.mTv.setTextColor(context.getResources().getColor(R.color.text_black_8e));
            vh.mRl.setBackgroundResource(R.drawable.grey_stroke);
        }

        // The lock shows only when the chapter has no user action log.
        if (chapter.getUser_action_log() == null) {
            vh.mIvLock.setVisibility(View.VISIBLE);
        } else {
            vh.mIvLock.setVisibility(View.GONE);
        }

        // The null check comes first, so a missing record always takes the else branch.
        if (info != null && info.getLocalState() == -2) {
            vh.mTv.setBackgroundColor(context.getResources().getColor(R.color.light_blue));
            vh.mRl.setBackground(null);
            vh.mTv.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ComicReadActivity.startPaid(context, chapter.getBook_id(), chapter.getId());
                        }
                    });
        } else {
            vh.mTv.setBackgroundColor(context.getResources().getColor(R.color.white));
            vh.mRl.setBackgroundResource(R.drawable.grey_stroke);
            vh.mTv.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ComicReadActivity.start(context, chapter.getBook_id(), chapter.getId(), localMode);
                        }
                    });
        }

        vh.mTv.setText(chapter_name);

        return view;
    }

    /**
     * Holds the views of one grid cell, bound by ButterKnife when the holder is created and kept
     * in the cell's tag.
     */
    class EpisodeGridVH {

        @BindView(R.id.tv)
        TextView mTv;
        @BindView(R.id.tv_new)
        TextView mTvNew;
        @BindView(R.id.iv_lock)
        ImageView mIvLock;
        @BindView(R.id.fl_new)
        FrameLayout mFlNew;
        @BindView(R.id.rootview)
        RelativeLayout mRootview;
        @BindView(R.id.rl)
        RelativeLayout mRl;
        @BindView(R.id.iv_local)
        ImageView mIvLocal;

        public EpisodeGridVH(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
