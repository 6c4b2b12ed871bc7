/*
 * Shows one chapter of a locally stored comic in a multi-type RecyclerView list, styling the row
 * by the chapter's local state and the read history. onCreateViewHolder inflates the row and VH
 * binds its views; onBindViewHolder sets the title, attaches a throttled tap handler and picks
 * colors and indicators. readHistory is read only during binding, so setReadHistory has to be
 * called before rows bind for the last-read chapter to be highlighted.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.ComicReadActivity;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.network.DownloadManager;
import com.dordenix.network.entity.ChapterInfo;
import com.dordenix.network.entity.ComicReadHistoryInfo;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

import unnamed.ResultConsumer;

public class ChapterItemLocalBinder extends ItemViewBinder<ChapterInfo, ChapterItemLocalBinder.VH> {
    private Context context;
    /**
     * Last-read record; while it is null no row is highlighted, and state -2 titles only get the
     * dark text color.
     */
    private ComicReadHistoryInfo readHistory;

    public ChapterItemLocalBinder(Context context) {
        this.context = context;
    }

    public void setReadHistory(ComicReadHistoryInfo readHistory) {
        this.readHistory = readHistory;
    }

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.comic_episode_local_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final VH mH, @NonNull final ChapterInfo chapterInfo) {
        MessageUtils.logDebug("onBindViewHolder " + chapterInfo.getChapter_name() + " " + chapterInfo.getLocalState());

        mH.mTv.setText(chapterInfo.getChapter_name());
        // A new subscription is made on each bind; throttleFirst passes the first tap and drops
        // further taps within one second, so a double tap starts one action.
        RxView.clicks(mH.mTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ResultConsumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // State -2 opens the chapter through ComicReadActivity.startPaid, state -1
                        // asks DownloadManager to download it again, and any other state ignores
                        // the tap.
                        if(chapterInfo.getLocalState() == -2) {
                            ComicReadActivity.startPaid(
                                    context, chapterInfo.getBook_id(), chapterInfo.getId());
                        } else if (chapterInfo.getLocalState() == -1) {
                            DownloadManager.getInstance().downloadChapter(chapterInfo);
                        }
                    }
                });

        if(chapterInfo.getLocalState() == -2) {
            mH.mIvError.setVisibility(View.GONE);
            if(readHistory != null) {
                // For example, a history chapter_id of 42 on the row whose id is 42 gives the
                // primary-colored title and yellow stroke; every other row gets the dark title and
                // grey stroke.
                if(readHistory.getChapter_id() == chapterInfo.getId()) {
                    mH.mTv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    mH.mRl.setBackgroundResource(R.drawable.yellow_stroke);
                } else {
                    mH.mTv.setTextColor(context.getResources().getColor(R.color.text_black_dark));
                    mH.mRl.setBackgroundResource(R.drawable.grey_stroke);
                }
            } else {
                mH.mTv.setTextColor(context.getResources().getColor(R.color.text_black_dark));
            }
            mH.mLoadingView.setVisibility(View.GONE);
        } else {
            mH.mTv.setTextColor(context.getResources().getColor(R.color.text_black_light));
            // Other states use the light title color: -1 shows the error icon without a spinner,
            // and any remaining value hides the icon and shows and starts the loading spinner.
            if (chapterInfo.getLocalState() == -1) {
                mH.mLoadingView.setVisibility(View.GONE);
                mH.mIvError.setVisibility(View.VISIBLE);
            } else {
                mH.mIvError.setVisibility(View.GONE);
                mH.mLoadingView.setVisibility(View.VISIBLE);
                mH.mLoadingView.show();
            }
        }
    }

    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.rl)
        RelativeLayout mRl;
        @BindView(R.id.tv)
        TextView mTv;
        @BindView(R.id.loading_view)
        AVLoadingIndicatorView mLoadingView;
        @BindView(R.id.rootview)
        RelativeLayout mRootview;
        @BindView(R.id.iv_error)
        ImageView mIvError;

        public VH(View view) {
            super(view);
            // Fills the five @BindView fields from the inflated row.
            ButterKnife.bind(this, view);
        }
    }
}
