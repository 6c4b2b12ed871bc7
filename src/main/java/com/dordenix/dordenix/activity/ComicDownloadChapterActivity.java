/*
 * Lets the user pick chapters of one comic and queue them for download, paying first for those
 * that need it. onCreate reads the comic id, name and free flag from the intent, builds a
 * three-column grid, and starts a refresh; showChapterList then keeps asking the presenter for the
 * next page until a page comes back shorter than pageSize. A download tap runs an Rx chain that
 * keeps the chapters ChapterUtils says must be paid for, sends their ids to
 * ChapterUtils.loadChapters, and on a zero response code posts a ScoreCostEvent and hands the
 * whole selection to DownloadManager. The missionsLoaded flag, set whenever a mission-list query
 * finishes and cleared by a tap, gates the download button.
 */
package com.dordenix.dordenix.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.adapter.itemBinder.AdsBannerBinder;
import com.dordenix.dordenix.adapter.itemBinder.ComicChapterDownloadBinder;
import com.dordenix.dordenix.entity.AdsBannerEntity;
import com.dordenix.dordenix.entity.event.ScoreCostEvent;
import com.dordenix.dordenix.mvp.MvpActivity;
import com.dordenix.dordenix.mvp.LifecyclePresenter;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.utils.StatusBarUtils2;
import com.dordenix.dordenix.utils.ChapterUtils;
import com.dordenix.dordenix.views.NoEnoughZenyDialog;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;
import com.dordenix.dordenix.views.pullrefresh.PullRefreshListener;
import com.dordenix.network.DownloadManager;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.MissionBox;
import com.dordenix.network.entity.ChapterInfo;
import com.dordenix.network.entity.MessageResponse;
import com.dordenix.network.entity.Mission;
import com.dordenix.network.entity.UserActionEntity;
import com.dordenix.network.event.LongValueEvent;
import com.dordenix.network.event.PlaceholderEvent;
import com.dordenix.network.utils.ErrorParser;
import com.dordenix.network.utils.RetryOnErrorFunction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ChapterPresenter2;
import unnamed.ChapterListView2;
import unnamed.RetryCallback;
import unnamed.jg;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Serves as the ChapterListView2 target of the presenter: loadChapters answers through
 * showChapterList or showError. The adapter, items and presenter used below are declared outside
 * this class.
 */
public class ComicDownloadChapterActivity extends MvpActivity implements ChapterListView2 {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerview)
    PullToRefreshRecyclerView mRecyclerview;
    @BindView(R.id.ll_downloading)
    LinearLayout mLlDownloading;
    @BindView(R.id.tv_downloading)
    TextView mTvDownloading;
    @BindView(R.id.tv_download)
    TextView mTvDownload;
    @BindView(R.id.tv_clear)
    TextView mTvClear;

    private String comicName;
    private String comicCover;
    /**
     * Falls back to -1 when the intent carries no "id" extra.
     */
    private long comicId;
    /**
     * selectedChapters is the same list object given to ComicChapterDownloadBinder at
     * registration; chapters holds every loaded chapter without banner entries; chapterNeedToCost
     * is rebuilt on each download tap.
     */
    private List<ChapterInfo> selectedChapters, chapters, chapterNeedToCost;
    /**
     * pageIndex is one-based; pageSize is both the request size and the end-of-list test in
     * showChapterList.
     */
    private int pageIndex = 1;
    private int pageSize = 100;
    /**
     * Non-cancelable dialog kept open from the download tap until the payment fails or the
     * DownloadManager callback returns.
     */
    private ProgressDialog progressDialog3;
    private boolean missionsLoaded = false;
    private boolean isFree = false;

    @Override
    protected LifecyclePresenter createPresenter() {
        // Delegates to the protected newPresenter so the presenter type is chosen in one place.
        return newPresenter();
    }

    @Override
    public void onBaseInit() {
        super.onBaseInit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comic_download);
        StatusBarUtils2.setStatusBarDarkMode(this, true);
        EventBus.getDefault().register(this);
        // Binding has to follow setContentView, since the bound views only exist once the layout
        // is inflated; every view field below depends on it.
        ButterKnife.bind(this);
        initHelpers();
        progressDialog3 = new ProgressDialog(this);
        progressDialog3.setMessage(getString(R.string.processing));
        progressDialog3.setCancelable(false);
        comicId = getIntent().getLongExtra("id", -1);
        comicName = getIntent().getStringExtra("name");
        comicCover = getIntent().getStringExtra("cover");
        // The free flag is read before the binder is created at registration, because it is passed
        // into that binder and used by ChapterUtils.shouldPay.
        isFree = getIntent().getBooleanExtra("isFree", false);
        // A missing or empty name leaves the toolbar subtitle unset.
        if (!TextUtils.isEmpty(comicName)) mToolbar.setSubtitle(comicName);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The three lists must exist before the binder registration, which receives
        // selectedChapters.
        selectedChapters = new ArrayList<>();
        chapters = new ArrayList<>();
        chapterNeedToCost = new ArrayList<>();
        adapter.register(ChapterInfo.class, new ComicChapterDownloadBinder(this, selectedChapters, isFree));
        adapter.register(AdsBannerEntity.class, new AdsBannerBinder(this));
        mRecyclerview.getRefreshableView().setLayoutManager(new GridLayoutManager(getActivityContext(), 3));
        mRecyclerview.getRefreshableView().setAdapter(adapter);
        mRecyclerview.setOnRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts from page 1 and drops the selection, since
                // showChapterList on page 1 replaces the whole chapter list.
                pageIndex = 1;
                selectedChapters.clear();
                ((ChapterPresenter2) presenter).loadChapters(comicId, pageIndex, pageSize);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; showError steps it back if the request
                // fails.
                pageIndex++;
                ((ChapterPresenter2) presenter).loadChapters(comicId, pageIndex, pageSize);
            }
        });
        //默认一次加载100条
        mRecyclerview.refreshDelayed(true, 200);
        mTvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Equal sizes are read as everything selected. With 250 chapters loaded, 250
                // selected clears the selection and shows "select all"; 249 selected copies all
                // 250 in and shows "select none".
                if (chapters.size() == selectedChapters.size()) {
                    selectedChapters.clear();
                    adapter.notifyDataSetChanged();
                    mTvClear.setText(R.string.select_all);
                } else {
                    selectedChapters.clear();
                    selectedChapters.addAll(chapters);
                    mTvClear.setText(R.string.select_none);
                }
                adapter.notifyDataSetChanged();
            }
        });
        mTvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button acts only once the mission list has loaded; a tap with chapters
                // selected clears the flag, so a second tap is ignored until a failed purchase or a
                // refresh of the missions sets it again.
                if (!missionsLoaded) return;
                // An empty selection does nothing and leaves missionsLoaded true, so the button
                // stays usable.
                if (selectedChapters.size() > 0) {
                    missionsLoaded = false;
                    progressDialog3.show();
                    chapterNeedToCost.clear();
                    progressDialog3.show();
                    // Emits the selection list once, so the map and flatMap each run a single time
                    // per tap.
                    Observable.just(selectedChapters)
                            .map(new Function<List<ChapterInfo>, List<ChapterInfo>>() {
                                        @Override
                                        public List<ChapterInfo> apply(List<ChapterInfo> datas) throws Exception {
                                            for (ChapterInfo info : datas) {
                                                // Only chapters that ChapterUtils reports as still to
                                                // be paid for are collected; the list
                                                // was cleared just above, so each tap starts from an
                                                // empty set.
                                                if (ChapterUtils.shouldPay(isFree, info)) {
                                                    chapterNeedToCost.add(info);
                                                }
                                            }
                                            MessageUtils.logDebug("mChapterNeedToCost:" + chapterNeedToCost.size());
                                            return chapterNeedToCost;
                                        }
                                    }
                            )
                            .flatMap(new Function<List<ChapterInfo>, ObservableSource<MessageResponse>>() {
                                         @Override
                                         public ObservableSource<MessageResponse> apply(List<ChapterInfo> regalChapters) throws Exception {
                                             // Kept in a field so the success consumer can put the
                                             // same ids into the ScoreCostEvent.
                                             chapterIds = new ArrayList<>();
                                             for (ChapterInfo chapterInfo : regalChapters) {
                                                 chapterIds.add(chapterInfo.getId());
                                             }

                                             // When no selected chapter needs payment, a made-up
                                             // response with code 0 skips the network call. For
                                             // example, five selected chapters that all pass
                                             // shouldPay as false give an empty id list, code 0,
                                             // and go straight to downloadChapters.
                                             if (chapterIds.size() > 0) {
                                                 // Errors pass through RetryOnErrorFunction via
                                                 // retryWhen before any reach the error consumer
                                                 // below.
                                                 return ChapterUtils.loadChapters(chapterIds).retryWhen(new RetryOnErrorFunction());
                                             } else {
                                                 MessageResponse messageResponse = new MessageResponse();
                                                 messageResponse.setCode(0);
                                                 return Observable.just(messageResponse);
                                             }
                                         }
                                     }

                            )
                            .compose(SchedulerTransformerFactory.<MessageResponse>create())
                            .as(bindToLifecycle())
                            .subscribe(new Consumer<Object>() {
                                           @Override
                                           public void accept(Object o) throws Exception {
                                               // A response with a nonzero code closes the progress
                                               // dialog and re-enables the download button.
                                               MessageResponse messageResponse = (MessageResponse) o;
                                               // On code 0 each paid chapter object gets a new
                                               // UserActionEntity; these are the same ChapterInfo
                                               // instances held in items, so the following notify
                                               // redraws them in place. The dialog stays open while
                                               // downloadChapters runs.
                                               if (messageResponse.getCode() == 0) {
                                                   for (ChapterInfo info : chapterNeedToCost) {
                                                       info.setUser_action_log(new UserActionEntity());
                                                   }
                                                   EventBus.getDefault().post(new ScoreCostEvent(comicId, chapterIds));
                                                   adapter.notifyDataSetChanged();
                                                   // The whole selection is queued, free chapters
                                                   // included, not just the ones paid for.
                                                   downloadChapters();
                                               } else {
                                                   progressDialog3.dismiss();
                                                   missionsLoaded = true;
                                               }
                                           }
                                       }
                                    , new Consumer<Object>() {
                                        @Override
                                        public void accept(Object o) throws Exception {
                                            // Any error closes the dialog and re-enables the
                                            // button; only code 5 also offers the dialog, whose
                                            // retry calls showRewardedAd, a method declared
                                            // outside this class.
                                            Throwable throwable = (Throwable) o;
                                            progressDialog3.dismiss();
                                            missionsLoaded = true;
                                            // error code 5: not enough zeny to pay for the chapters
                                            if (ErrorParser.getErrorCode(throwable) == 5) {
                                                new NoEnoughZenyDialog(ComicDownloadChapterActivity.this)
                                                        .setListener(new RetryCallback() {
                                                            @Override
                                                            public void onRetry() {
                                                                showRewardedAd();
                                                            }
                                                        })
                                                        .show();
                                            }
                                        }
                                    }
                            );
                }
            }
        });
        mLlDownloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the in-progress bar opens DownloadManageActivity.
                startActivity(new Intent(ComicDownloadChapterActivity.this, DownloadManageActivity.class));
            }
        });
        // First mission query; until it finishes, missionsLoaded is false and download taps are
        // ignored.
        refreshDownloadingMissions();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void downloadChapters() {
        // Sorts the shared selection in place by ChapterInfo's natural ordering, so missions are
        // added in that order and the binder's list is reordered too.
        Collections.sort(selectedChapters);
        // On success the activity closes after refreshing the mission count; on failure it stays
        // open and refreshDownloadingMissions sets missionsLoaded again, which lets the user
        // retry.
        DownloadManager.getInstance().addMissions(selectedChapters, comicName, comicId, new jg() {
            @Override
            public void onComplete() {
                progressDialog3.dismiss();
                refreshDownloadingCount();
                adapter.notifyDataSetChanged();
                finish();
                MessageUtils.showToastSuccess(getString(R.string.download_add_success));
            }

            @Override
            public void onError(String message) {
                progressDialog3.dismiss();
                refreshDownloadingMissions();
                MessageUtils.showToastError(message);
            }
        });
    }


    private void refreshDownloadingMissions() {
        // Queries only downloading missions. With three of them the bar becomes visible reading "3
        // downloading missions."; with none it is hidden.
        MissionBox.getInstance().loadDownloadMissions()
                .compose(SchedulerTransformerFactory.<List<Mission>>create())
                .as(bindToLifecycle())
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                List<Mission> missions = (List<Mission>) o;
                                // Set in both the success and the error consumer, so a failed
                                // query still unlocks the download button.
                                missionsLoaded = true;
                                if (missions.size() > 0) {
                                    mLlDownloading.setVisibility(View.VISIBLE);
                                    mTvDownloading.setText(missions.size() + " downloading missions.");
                                } else {
                                    mLlDownloading.setVisibility(View.GONE);
                                }
                            }
                        }
                        , new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                missionsLoaded = true;
                                mLlDownloading.setVisibility(View.GONE);
                            }
                        }
                );
    }

    private void refreshDownloadingCount() {
        // Same handling as refreshDownloadingMissions, except that it counts the list from
        // loadAllMissions rather than only downloading ones.
        MissionBox.getInstance().loadAllMissions()
                .compose(SchedulerTransformerFactory.<List<Mission>>create())
                .as(bindToLifecycle())
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                List<Mission> missions = (List<Mission>) o;
                                missionsLoaded = true;
                                if (missions.size() > 0) {
                                    mLlDownloading.setVisibility(View.VISIBLE);
                                    mTvDownloading.setText(missions.size() + " downloading missions.");
                                } else {
                                    mLlDownloading.setVisibility(View.GONE);
                                }
                            }
                        }
                        , new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                missionsLoaded = true;
                                mLlDownloading.setVisibility(View.GONE);
                            }
                        }
                );
    }

    /**
     * Runs on the main thread because it touches views through refreshDownloadingMissions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLocalComic(LongValueEvent event) {
        refreshDownloadingMissions();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMission(PlaceholderEvent event) {
        refreshDownloadingMissions();
    }

    protected ChapterPresenter2 newPresenter() {
        // Hands the activity to the presenter as its ChapterListView2.
        return new ChapterPresenter2(this);
    }

    @Override
    public void showError() {
        // Both indicators are ended because the failure may come from either a refresh or a
        // load-more.
        mRecyclerview.onRefreshComplete();
        mRecyclerview.onLoadComplete();
        // Steps the page back so the next load-more asks again for the page that failed. If page 3
        // fails, pageIndex returns to 2 and the next onLoadMore requests 3 again; page 1 is never
        // lowered.
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    public void showChapterList(List<ChapterInfo> chapters) {
        mRecyclerview.onRefreshComplete();
        mRecyclerview.onLoadComplete();
        // Page 1 replaces both lists; later pages append to them.
        if (pageIndex == 1) {
            this.chapters.clear();
            items.clear();
        }
        this.chapters.addAll(chapters);
        // Each page adds one banner entry ahead of its chapters, so items holds one banner per
        // loaded page.
        items.add(new AdsBannerEntity());
        items.addAll(chapters);
        adapter.notifyDataSetChanged();
        // A short page ends paging and disables load-more; a full page requests the next one
        // straight away. With 230 chapters, pages of 100, 100 and 30 are fetched, and items end up
        // with 3 banners and 230 chapters.
        if (chapters.size() < pageSize) {
            mRecyclerview.setPullLoadEnabled(false);
        } else {
            pageIndex++;
            ((ChapterPresenter2) presenter).loadChapters(comicId, pageIndex, pageSize);
        }
    }

    /**
     * The free flag set here is passed to the binder and to ChapterUtils when deciding which
     * chapters must be bought.
     */
    public static void start(Context context, String comicName, long id, boolean isFree) {
        Intent intent = new Intent(context, ComicDownloadChapterActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", comicName);
        intent.putExtra("isFree", isFree);
        context.startActivity(intent);
    }

    /**
     * No thread mode is given, so EventBus calls this on the posting thread. A LongValueEvent also
     * reaches refreshLocalComic, so one post runs both handlers.
     */
    @Subscribe
    public void refreshEnableDownloadChapter(LongValueEvent event) {
        // Only events for this comic's id cause a redraw.
        if (event.getValue() == comicId) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Written in the flatMap on each download tap and read in its success consumer; it is null
     * until the first tap.
     */
    List<Long> chapterIds;
}
