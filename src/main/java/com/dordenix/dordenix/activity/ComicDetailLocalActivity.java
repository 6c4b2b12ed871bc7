/*
 * Shows the chapters of one locally stored comic in a three-column grid, loaded one page at a time
 * from DownloadManager. Pull-to-refresh and the EventBus subscribers reset page to 1, and
 * load-more advances it; each path then calls loadChapters. On success, loadChapters replaces or
 * extends the inherited items list, turns load-more on or off from the page size, and then fetches
 * the read history so ChapterItemLocalBinder can mark the last-read chapter. The fields page,
 * items and adapter are shared by the listeners, the Rx callbacks and the event handlers. Every
 * subscriber ignores events whose id differs from comicId.
 */
package com.dordenix.dordenix.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.adapter.itemBinder.ChapterItemLocalBinder;
import com.dordenix.dordenix.base.BaseActivity;
import com.dordenix.dordenix.entity.event.ComicReadHistoryEvent;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.utils.StatusBarUtils2;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;
import com.dordenix.dordenix.views.pullrefresh.PullRefreshListener;
import com.dordenix.network.ApiClient;
import com.dordenix.network.DownloadManager;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.ChapterInfo;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.entity.ComicReadHistoryInfo;
import com.dordenix.network.event.LongValueCopyEvent;
import com.dordenix.network.event.LongValueDefaultEvent;
import com.dordenix.network.event.LongValueEvent;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.exceptions.Exceptions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ReadHistoryCallback;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class ComicDetailLocalActivity extends BaseActivity {

    @BindView(R.id.recycerview)
    PullToRefreshRecyclerView mRecycerview;
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.fl_right)
    FrameLayout mFlRight;

    /**
     * Set from the "comicId" extra, or -1 when the extra is missing; every event handler and load
     * compares against it.
     */
    private long comicId;
    /**
     * A 1-based page number, read when the chapter query runs and again in both callbacks, so it
     * must not change between a request and its result.
     */
    private int page = 1;
    /**
     * The page size is also the "full page" threshold: a page that returns fewer than 81 chapters
     * switches load-more off.
     */
    private int pageSize = 81;
    private ChapterItemLocalBinder chapterBinder;
    private ProgressDialog progressDialog2;

    /**
     * Packs the id under the same "comicId" key that onCreate reads back with getLongExtra.
     */
    public static void start(Context context, long comicId) {
        Intent i = new Intent(context, ComicDetailLocalActivity.class);
        i.putExtra("comicId", comicId);
        context.startActivity(i);
    }

    @Override
    public void onBaseInit() {
        super.onBaseInit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comic_detail_local);

        StatusBarUtils2.setStatusBarDarkMode(this, true);

        // Registration is undone in onDestroy; from here on, subscribers can receive events.
        EventBus.getDefault().register(this);
        // Binding must come before any use of the four @BindView fields below.
        ButterKnife.bind(this);

        comicId = getIntent().getLongExtra("comicId", -1);

        initHelpers();

        progressDialog2 = new ProgressDialog(this);
        progressDialog2.setMessage(getString(R.string.processing));
        progressDialog2.setCancelable(false);

        // The binder is kept in a field so the read-history callbacks can update it later.
        chapterBinder = new ChapterItemLocalBinder(this);
        adapter.register(ChapterInfo.class, chapterBinder);
        // Three chapters per row, so a full page of 81 chapters fills 27 rows.
        mRecycerview.getRefreshableView().setLayoutManager(new GridLayoutManager(this, 3));
        mRecycerview.getRefreshableView().setAdapter(adapter);
        mRecycerview.setOnRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadChapters();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; a failed request steps it back.
                page++;
                loadChapters();
            }
        });
        loadTitle();
        // onCreate never calls loadChapters directly, so the first chapter page depends on this
        // delayed refresh.
        mRecycerview.refreshDelayed(true, 200);

        mFlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComicDetailLocalActivity.this.finish();
            }
        });
        mFlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full detail screen for the same comic id.
                ComicDetailActivity.startComicDetail(ComicDetailLocalActivity.this, comicId);
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_local_detail, menu);
        return true;
    }

    /**
     * Uses EventBus's default thread mode, so it runs on whichever thread posts the event. It only
     * reloads the read-history marker, not the chapter list.
     */
    @Subscribe
    public void refreshHistory(ComicReadHistoryEvent event) {
        if (event.getComicId() == comicId) {
            ApiClient.loadReadHistory(comicId, new ReadHistoryCallback() {
                @Override
                public void onLoaded(ComicReadHistoryInfo chapter) {
                    chapterBinder.setReadHistory(chapter);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * A LongValueDefaultEvent that carries this comic's id closes the screen.
     */
    @Subscribe
    public void refreshDelete(LongValueDefaultEvent event) {
        if (event.getValue() == comicId) {
            finish();
        }
    }

    /**
     * Same reload as the LongValueEvent handler below, but with the default thread mode rather
     * than the main thread.
     */
    @Subscribe
    public void refreshChapter(LongValueCopyEvent event) {
        if (event.getValue() == comicId) {
            page = 1;
            loadChapters();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshChapter(LongValueEvent event) {
        MessageUtils.logDebug("refreshChapter: " + event.getValue() + " " + comicId);
        if (event.getValue() == comicId) {
            page = 1;
            loadChapters();
        }
    }

    /**
     * The comic is looked up by id, and its title goes into the toolbar text. When no comic is
     * found, the error consumer does nothing and the title keeps its layout value.
     */
    private void loadTitle() {
        Observable.just(comicId)
                .map(new Function<Long, ComicInfo>() {
                    @Override
                    public ComicInfo apply(Long id) throws Exception {
                        ComicInfo info = DownloadManager.getInstance().getComic(id);
                        if (info == null) {
                            // propagate wraps the checked exception in a RuntimeException, so the
                            // failure reaches the subscriber's error consumer.
                            throw Exceptions.propagate(new Exception("no comic info"));
                        }
                        return info;
                    }
                })
                .compose(SchedulerTransformerFactory.<ComicInfo>create())
                .as(this.<ComicInfo>bindToLifecycle())
                .subscribe(new Consumer<ComicInfo>() {
                    @Override
                    public void accept(ComicInfo comicInfo) throws Exception {
                        mTvTitle.setText(comicInfo.getTitle());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // errors while loading the title are ignored
                    }
                });
    }

    /**
     * The query reads the comicId and page fields, not the mapped id, so a page change made before
     * the map runs decides which page is fetched.
     */
    private void loadChapters() {
        Observable.just(comicId)
                .map(new Function<Long, List<ChapterInfo>>() {
                    @Override
                    public List<ChapterInfo> apply(Long id) throws Exception {
                        List<ChapterInfo> chapters = DownloadManager.getInstance().getChaptersPage(comicId, page, pageSize);
                        if (chapters == null) {
                            // A null result is treated as an empty page. On page 1 this clears the
                            // list and shows the empty view instead of failing.
                            chapters = new ArrayList<>();
                        }
                        return chapters;
                    }
                })
                .compose(SchedulerTransformerFactory.<List<ChapterInfo>>create())
                .as(this.<List<ChapterInfo>>bindToLifecycle())
                .subscribe(new Consumer<List<ChapterInfo>>() {
                    @Override
                    public void accept(List<ChapterInfo> chapters) throws Exception {
                        // The refresh or load-more indicator is stopped before the list changes,
                        // on both the success and error paths.
                        mRecycerview.onLoadComplete();
                        mRecycerview.removeNoMoreFooter();
                        // Page 1 replaces the list; later pages are appended. For example, pages 1
                        // and 2 of 81 each leave 162 items.
                        if (page == 1) {
                            items.clear();
                        }
                        items.addAll(chapters);
                        if (items.size() == 0) {
                            mRecycerview.showEmptyView();
                        } else {
                            mRecycerview.hideEmptyView();
                        }
                        adapter.notifyDataSetChanged();
                        // A short page means the end of the list. With exactly 81 chapters,
                        // load-more stays on, page 2 returns 0 chapters, and only then is
                        // load-more switched off.
                        if (chapters.size() < pageSize) {
                            mRecycerview.setPullLoadEnabled(false);
                        } else {
                            mRecycerview.setPullLoadEnabled(true);
                        }
                        // Read history is fetched again after every successful page, so newly
                        // added rows get the read marker.
                        ApiClient.loadReadHistory(comicId, new ReadHistoryCallback() {
                            @Override
                            public void onLoaded(ComicReadHistoryInfo chapter) {
                                chapterBinder.setReadHistory(chapter);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mRecycerview.onLoadComplete();
                        mRecycerview.removeNoMoreFooter();
                        // On page 3, page goes back to 2, so the next load-more asks for page 3
                        // again. A failed refresh stays on page 1.
                        if (page > 1) {
                            page--;
                        }
                        // Chapters already shown are kept after a failure; the empty view appears
                        // only if nothing has loaded.
                        if (items.size() == 0) {
                            mRecycerview.showEmptyView();
                        }
                    }
                });
    }


}
