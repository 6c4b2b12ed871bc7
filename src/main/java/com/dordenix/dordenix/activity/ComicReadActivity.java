/*
 * Runs the in-app reader one chapter at a time, with a RecyclerView holding the chapter's pages
 * followed by a single ComicRecommendEntity as the end page. A chapter request goes through the
 * presenter to showChapter, which either opens the chapter at once or first checks its read cost
 * and buys it through buyChapter. showChapterPics then saves the read history and asks for the
 * pictures, which arrive in showPics. pageCount separates the pages from the end page and drives
 * the seekbar, the page counter and the error view. The layout is either a free vertical strip or
 * snapped horizontal pages, switched by setVerticalMode, while a broadcast receiver keeps the
 * battery, clock and network labels current.
 */
package com.dordenix.dordenix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.login.LoginOrSignUpActivity;
import com.dordenix.dordenix.adapter.itemBinder.ComicChapterProvider;
import com.dordenix.dordenix.adapter.itemBinder.ComicReadBinder;
import com.dordenix.dordenix.adapter.itemBinder.ComicRecommendReadBinder;
import com.dordenix.dordenix.entity.ComicRecommendEntity;
import com.dordenix.dordenix.entity.event.ComicReadHistoryEvent;
import com.dordenix.dordenix.entity.event.ScoreCostEvent;
import com.dordenix.dordenix.mvp.MvpActivity;
import com.dordenix.dordenix.utils.ChapterUtils;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.utils.OrientationUtils;
import com.dordenix.dordenix.utils.PrefsStore;
import com.dordenix.dordenix.views.BatteryView;
import com.dordenix.dordenix.views.NoEnoughZenyDialog;
import com.dordenix.dordenix.views.ScalableRecyclerView;
import com.dordenix.network.ApiClient;
import com.dordenix.network.entity.AdmireEntity;
import com.dordenix.network.entity.BookSubscriptionEntity;
import com.dordenix.network.entity.ChapterInfo;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.entity.ComicReadHistoryInfo;
import com.dordenix.network.entity.MessageResponse;
import com.dordenix.network.entity.PicInfo;
import com.dordenix.network.user.UserManager;
import com.dordenix.network.utils.ErrorParser;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

import unnamed.ChapterReadPresenter;
import unnamed.ComicReaderView;
import unnamed.ResultConsumer;
import unnamed.RetryCallback;

/**
 * Online reader of one chapter at a time: the pages, then an end page with previous/next chapter,
 * favorite, share and similar comics. Opening a chapter saves it as the read history of the comic.
 */
public class ComicReadActivity extends MvpActivity<ComicReaderView, ChapterReadPresenter>
        implements ComicReaderView {

    ScalableRecyclerView mRecycerview;
    ImageView mIvBack;
    TextView mTvTitle;
    LinearLayout mLlDownload;
    RelativeLayout mRlTop;
    BatteryView mIvBattery;
    TextView mTvNet;
    TextView mTvTime;
    TextView mTvChapterName;
    TextView mTvChapterPage;
    LinearLayout mLlStatusBar;
    TextView mTvProgressCur;
    TextView mTvProgressAll;
    LinearLayout mLlProgressContainer;
    TextView mTvPre;
    AppCompatSeekBar mSeekbar;
    TextView mTvNext;
    ImageView mIvChapter;
    LinearLayout mLlChooeseChapter;
    ImageView mIvViewStyle;
    LinearLayout mLlViewStyle;
    LinearLayout mLlOrientation;
    LinearLayout mLlBottom;
    View mBackground;
    ImageView mIvDrawerBack;
    TextView mTvDrawerTitle;
    TextView mTvDrawerChapterCount;
    TextView mTvDrawerChapterDl;
    TextView mTvDrawerChapterAll;
    LinearLayout mLlHead;
    RecyclerView mRecycerviewDrawer;
    View mLoading_view;
    View mError_view;
    FrameLayout mRoot;
    LinearLayout mDrawer_container;

    /**
     * Both ids come from the extras and default to -1; chapterId follows the open chapter once
     * showChapterPics runs.
     */
    private long bookId;
    private long chapterId;
    /**
     * True when the caller has already dealt with the chapter's price (downloaded, bought or free),
     * so the first chapter opens without a read-cost check.
     */
    private boolean localMode;
    private ComicInfo comicInfo;
    /**
     * The chapter being opened or shown; it is set before the price check so showReadCost and
     * next/previous can use it.
     */
    private ChapterInfo chapterInfo;
    /**
     * Relation id of the favorite; 0 while the comic is not a favorite.
     */
    private long subscriptionId = 0;

    private ComicReadBinder readBinder;
    private ComicRecommendReadBinder recommendBinder;
    private ComicRecommendEntity recommendEntity;
    /**
     * Drawer row binder, told the current chapter each time the drawer opens.
     */
    private ComicChapterProvider chapterProvider;
    private Items drawerItems;
    private MultiTypeAdapter drawerAdapter;
    /**
     * Attached only in paged mode, so a fling stops on whole pages.
     */
    private PagerSnapHelper snapHelper;
    /**
     * Number of pages of the current chapter; the end page follows them in items.
     */
    private int pageCount = 0;
    /**
     * Toggled by a tap on the centre of the reader.
     */
    private boolean menuShown = false;

    /**
     * 24-hour clock for the status bar, in the device's locale.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // The level is scaled to a percentage: level 45 of scale 50 gives 90, and a scale
                // of 0 or less shows the raw level instead of dividing by zero.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                mIvBattery.setPower(scale > 0 ? level * 100 / scale : level);
            } else {
                // Time ticks and connectivity changes both just refresh the clock and network
                // labels.
                showTimeAndNet();
            }
        }
    };

    /**
     * Both ids go in as extras; when localMode is true, the first chapter opened skips the price
     * check.
     */
    public static void start(Context context, long bookId, long chapterId, boolean localMode) {
        Intent i = new Intent(context, ComicReadActivity.class);
        i.putExtra("bookId", bookId);
        i.putExtra("chapterId", chapterId);
        i.putExtra("localMode", localMode);
        context.startActivity(i);
    }

    /**
     * Opens a chapter that is already paid for or downloaded.
     */
    public static void startPaid(Context context, long bookId, long chapterId) {
        start(context, bookId, chapterId, true);
    }

    @Override
    protected ChapterReadPresenter createPresenter() {
        return new ChapterReadPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the reader opens full screen, with its own bar showing
        // battery, clock and network.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_comic_read);
        ButterKnife.bind(this);

        bookId = getIntent().getLongExtra("bookId", -1);
        chapterId = getIntent().getLongExtra("chapterId", -1);
        localMode = getIntent().getBooleanExtra("localMode", false);

        initHelpers();
        // readBinder must exist before applyLayout, which reads its vertical mode, and before the
        // recommend binder, which is handed it.
        readBinder = new ComicReadBinder(this, new ComicReadBinder.LongImageListener() {
            @Override
            public void onLongImage() {
                // A very tall page cannot be shown one screen per page, so the reader switches
                // to the vertical strip.
                if (!readBinder.getVerticalMode()) {
                    setVerticalMode(true);
                }
            }
        });
        recommendBinder = new ComicRecommendReadBinder(this, new ComicRecommendReadBinder.ComicRecommendListener() {
            @Override
            public void onPrevious() {
                loadPrevChapter();
            }

            @Override
            public void onNext() {
                loadNextChapter();
            }

            @Override
            public void onSubscribe() {
                toggleSubscription();
            }

            @Override
            public void onComicClick(ComicInfo comicInfo) {
                ComicDetailActivity.startComicDetail(ComicReadActivity.this, comicInfo.getId());
            }
        }, readBinder);
        recommendEntity = new ComicRecommendEntity();
        // One adapter shows both the page images and the single end page.
        adapter.register(PicInfo.class, readBinder);
        adapter.register(ComicRecommendEntity.class, recommendBinder);
        snapHelper = new PagerSnapHelper();
        // The snap helper must be created before this call, because applyLayout attaches or
        // detaches it.
        applyLayout();
        mRecycerview.setAdapter(adapter);
        mRecycerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The custom view receives every scroll state change.
                mRecycerview.handleScrollState(newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Every scroll updates the page counter and the seekbar.
                showProgress();
            }
        });
        mRecycerview.setOnTouchCartoonCenterListener(new ScalableRecyclerView.CenterTouchListener() {
            @Override
            public boolean onCenterTouch(View view) {
                showMenu(!menuShown);
                return true;
            }
        });

        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags move the pages, and a progress of pageCount or more would point
                // at the end page, so it is ignored; the label shows progress plus one, e.g.
                // progress 4 is page 5.
                if (fromUser && progress < pageCount) {
                    mRecycerview.scrollToPosition(progress);
                    mTvProgressCur.setText(String.valueOf(progress + 1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        drawerItems = new Items();
        drawerAdapter = new MultiTypeAdapter(drawerItems);
        // The provider starts with the chapter from the intent; showDrawer later gives it the
        // chapter now open.
        chapterProvider = new ComicChapterProvider(this, true, chapterId, new ComicChapterProvider.ChapterClickListener() {
            @Override
            public void onChapterClick(long chapter, String chapterName) {
                showDrawer(false);
                // The drawer has already dealt with the price of the chapter.
                localMode = true;
                loadChapter(chapter);
            }
        });
        drawerAdapter.register(ChapterInfo.class, chapterProvider);
        mRecycerviewDrawer.setLayoutManager(new LinearLayoutManager(this));
        mRecycerviewDrawer.setAdapter(drawerAdapter);
        mIvDrawerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDrawer(false);
            }
        });
        mTvDrawerChapterDl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDownload();
            }
        });
        mTvDrawerChapterAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the number of chapters in the drawer.
                ChaptersActivity.start(ComicReadActivity.this, comicName(), bookId, drawerItems.size(), false);
            }
        });
        mError_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads the current chapterId, which after a successful open is the last
                // chapter shown.
                loadChapter(chapterId);
            }
        });

        // The menu and drawer start hidden so the pages fill the screen and the status bar shows.
        showMenu(false);
        showDrawer(false);
        showTimeAndNet();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the battery level arrives as soon as
        // the receiver is registered; ACTION_TIME_TICK arrives every minute.
        registerReceiver(statusReceiver, filter);

        presenter.loadComicDetail(bookId);
        presenter.checkAdmire(bookId);
        // Comic detail, admire state and the chapter are all requested from here.
        loadChapter(chapterId);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(statusReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the reader only when the drawer is hidden.
        if (mDrawer_container.getVisibility() == View.VISIBLE) {
            showDrawer(false);
            return;
        }
        super.onBackPressed();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_download:
                openDownload();
                break;
            case R.id.tv_pre:
                loadPrevChapter();
                break;
            case R.id.tv_next:
                loadNextChapter();
                break;
            case R.id.ll_chooese_chapter:
                showMenu(false);
                showDrawer(true);
                break;
            case R.id.ll_view_style:
                setVerticalMode(!readBinder.getVerticalMode());
                break;
            case R.id.ll_orientation:
                // Switches to whichever of portrait and landscape is not current.
                if (OrientationUtils.isLandscape(this)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.background:
                showDrawer(false);
                break;
        }
    }

    private String comicName() {
        return comicInfo == null ? "" : comicInfo.getTitle();
    }

    private void openDownload() {
        if (UserManager.getUser() == null) {
            startActivity(new Intent(this, LoginOrSignUpActivity.class));
            return;
        }
        ComicDownloadChapterActivity.start(this, comicName(), bookId, false);
    }

    private void loadChapter(long id) {
        showLoading();
        presenter.loadChapterInfo(id);
    }

    private void loadNextChapter() {
        // Does nothing until a chapter has been shown, since the neighbour is looked up from the
        // current chapter's id.
        if (chapterInfo == null) return;
        showLoading();
        presenter.findNextChapter(chapterInfo.getId());
    }

    private void loadPrevChapter() {
        if (chapterInfo == null) return;
        showLoading();
        presenter.findPrevChapter(chapterInfo.getId());
    }

    private void toggleSubscription() {
        if (UserManager.getUser() == null) {
            startActivity(new Intent(this, LoginOrSignUpActivity.class));
            return;
        }
        if (subscriptionId > 0) {
            // A positive relation id means the favorite exists and is removed; otherwise a new one
            // is created.
            presenter.unsubscribeBook(bookId, subscriptionId);
        } else {
            presenter.subscribeBook(bookId);
        }
    }

    /**
     * The vertical strip scrolls freely; the paged mode shows one page per screen, right to left
     * when the reverse preference is set.
     */
    private void setVerticalMode(boolean vertical) {
        // The choice is saved before the binder and layout change so it holds next time.
        PrefsStore.setSplit(vertical);
        readBinder.setVerticalMode(vertical);
        // The position is read before applyLayout because a new layout manager starts at the top;
        // it is restored afterward.
        int position = currentPosition();
        applyLayout();
        // Redraws every item so each page binds for the new mode.
        adapter.notifyDataSetChanged();
        if (position >= 0) {
            mRecycerview.scrollToPosition(position);
        }
        MessageUtils.showToastSuccess(getString(vertical
                ? R.string.comic_read_style_vertical : R.string.comic_read_style_paged));
    }

    private void applyLayout() {
        if (readBinder.getVerticalMode()) {
            // Vertical mode detaches the snap helper so scrolling is free.
            snapHelper.attachToRecyclerView(null);
            mRecycerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        } else {
            // In paged mode PrefsStore.isReverse sets reverseLayout, so the pages run right to
            // left.
            mRecycerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                    PrefsStore.isReverse()));
            snapHelper.attachToRecyclerView(mRecycerview);
        }
        // The zoom mode is reapplied after every layout manager change.
        mRecycerview.applyZoomMode();
    }

    private int currentPosition() {
        LinearLayoutManager manager = mRecycerview.getCartoonLayoutManager();
        // Returns -1 when there is no layout manager, which callers treat as unknown.
        return manager == null ? -1 : manager.findFirstVisibleItemPosition();
    }

    private void showProgress() {
        int position = currentPosition();
        // Nothing shows before the first pages arrive.
        if (position < 0 || pageCount == 0) return;
        // The end page is clamped to the last page: with 20 pages, position 20 gives min(20, 19) +
        // 1 = 20, so the label reads 20/20 and the seekbar sits at 19.
        int page = Math.min(position, pageCount - 1) + 1;
        mTvChapterPage.setText(page + "/" + pageCount);
        mTvProgressCur.setText(String.valueOf(page));
        mSeekbar.setProgress(page - 1);
    }

    private void showTimeAndNet() {
        mTvTime.setText(timeFormat.format(new Date()));
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one that is not connected, shows the offline label; otherwise its
        // type name shows, such as WIFI.
        if (info == null || !info.isConnected()) {
            mTvNet.setText(R.string.comic_read_offline);
        } else {
            mTvNet.setText(info.getTypeName());
        }
    }

    private void showMenu(boolean show) {
        menuShown = show;
        mRlTop.setVisibility(show ? View.VISIBLE : View.GONE);
        mLlBottom.setVisibility(show ? View.VISIBLE : View.GONE);
        // The small status bar shows only while the menu is hidden.
        mLlStatusBar.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void showDrawer(boolean show) {
        mBackground.setVisibility(show ? View.VISIBLE : View.GONE);
        mDrawer_container.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // Each time the drawer opens, it highlights the chapter now open and scrolls to it,
            // found by a linear search.
            chapterProvider.setCurrentChapterId(chapterId);
            drawerAdapter.notifyDataSetChanged();
            int index = indexOfChapter(chapterId);
            if (index >= 0) {
                mRecycerviewDrawer.scrollToPosition(index);
            }
        }
    }

    private int indexOfChapter(long id) {
        for (int i = 0; i < drawerItems.size(); i++) {
            // The cast holds because only showChapterList fills drawerItems, always with
            // ChapterInfo.
            if (((ChapterInfo) drawerItems.get(i)).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Stores this chapter as the comic's read history and tells the detail screens.
     */
    private void saveHistory(ChapterInfo chapter) {
        ComicReadHistoryInfo history = new ComicReadHistoryInfo();
        history.setBook_id(chapter.getBook_id());
        history.setChapter_id(chapter.getId());
        history.setChapterName(chapter.getChapter_name());
        // comicName is empty until showComicInfo runs, which is why showComicInfo saves again once
        // the title is known.
        history.setComicName(comicName());
        history.setUpdate_time(System.currentTimeMillis());
        ApiClient.saveHistory(history);
        // ComicDetailActivity listens for this event to refresh its read button and chapter marks.
        EventBus.getDefault().post(new ComicReadHistoryEvent(chapter.getBook_id()));
    }

    /**
     * Buys a locked chapter, then opens it; refusal offers the ways to earn more.
     */
    private void buyChapter(final ChapterInfo chapter) {
        if (UserManager.getUser() == null) {
            // Loading is hidden first, since no purchase request will end it.
            hideLoading();
            startActivity(new Intent(this, LoginOrSignUpActivity.class));
            return;
        }
        // The subscription is tied to the activity's lifecycle through bindToLifecycle.
        ChapterUtils.loadChapter(chapter.getId())
                .as(this.<MessageResponse>bindToLifecycle())
                .subscribe(new ResultConsumer<MessageResponse>() {
                    @Override
                    public void accept(MessageResponse response) throws Exception {
                        // A response code of 0 counts as a successful purchase; any other code is
                        // treated as a refusal.
                        if (response.getCode() == 0) {
                            MessageUtils.showToastSuccess(getString(R.string.comic_read_cost_success));
                            // The event names the book and the bought chapter so other screens can
                            // unlock it.
                            EventBus.getDefault().post(new ScoreCostEvent(chapter.getBook_id(),
                                    Arrays.asList(chapter.getId())));
                            showChapterPics(chapter);
                        } else {
                            showCostFailed();
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only this one error code is treated as a network failure; every other
                        // error shows the not-enough dialog.
                        if (ErrorParser.getErrorCode(throwable) == 40000) {
                            showNetworkFailed();
                        } else {
                            showCostFailed();
                        }
                    }
                });
    }

    private void showChapterPics(ChapterInfo chapter) {
        chapterInfo = chapter;
        // chapterId is updated so retry and the drawer refer to this chapter.
        chapterId = chapter.getId();
        mTvChapterName.setText(chapter.getChapter_name());
        mTvTitle.setText(chapter.getChapter_name());
        saveHistory(chapter);
        // Reading is recorded with the presenter before the pages are asked for.
        presenter.recordReading();
        // The pictures are requested with the chapter's pic_count and name.
        presenter.fetchPics(1, chapter.getPic_count(), chapter.getId(), chapter.getPic_count(),
                chapter.getChapter_name());
    }

    @Override
    public void showLoading() {
        mError_view.setVisibility(View.GONE);
        mLoading_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLoading_view.setVisibility(View.GONE);
        // With no pages shown yet, hiding the loader reveals the retry view; once any chapter has
        // pages, pageCount stays above zero and the old pages remain.
        if (pageCount == 0) {
            mError_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showRelatedComics(List<ComicInfo> data) {
        // The end page reads the list from recommendEntity, so a redraw is enough.
        recommendEntity.setRecommendComics(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * false: there is no next chapter; true: there is no previous chapter.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        mLoading_view.setVisibility(View.GONE);
        MessageUtils.showToastSuccess(getString(refreshing
                ? R.string.comic_read_first_chapter : R.string.comic_read_last_chapter));
    }

    @Override
    public void showComicInfo(ComicInfo data) {
        comicInfo = data;
        mTvDrawerTitle.setText(data.getTitle());
        recommendEntity.setComicName(data.getTitle());
        recommendBinder.setComic(data.getTitle(), data.getId());
        // Similar comics are searched by this comic's tags, or by an empty string when it has
        // none.
        presenter.searchComics(data.getId(), data.getTags() == null ? "" : data.getTags());
        // A chapter opened before the detail arrived is saved again, now with the comic's name.
        if (chapterInfo != null) {
            saveHistory(chapterInfo);
        }
    }

    @Override
    public void showPics(List<PicInfo> data) {
        mLoading_view.setVisibility(View.GONE);
        mError_view.setVisibility(View.GONE);
        // The new pages replace the old ones, and recommendEntity is added back last, so the end
        // page always follows the pages and is never counted in pageCount.
        items.clear();
        items.addAll(data);
        pageCount = data.size();
        items.add(recommendEntity);
        adapter.notifyDataSetChanged();
        // Every new chapter starts at its first page.
        mRecycerview.scrollToPosition(0);
        // The seekbar runs from 0 to pageCount minus 1: 12 pages give 0 to 11, and no pages give a
        // max of 0.
        mSeekbar.setMax(Math.max(pageCount - 1, 0));
        mSeekbar.setProgress(0);
        mTvProgressAll.setText(String.valueOf(pageCount));
        showProgress();
    }

    @Override
    public void setCanLoadMore(boolean canLoadMore) {
        mLoading_view.setVisibility(View.GONE);
    }

    @Override
    public void showSubscription(BookSubscriptionEntity subscription) {
        // The new record's id is kept as the relation id for the next toggle.
        subscriptionId = subscription.getId();
        MessageUtils.showToastSuccess(getString(R.string.fav_success));
        setSubscribed(true);
    }

    /**
     * A chapter to open; a priced one not yet paid for is checked and bought first.
     */
    @Override
    public void showChapter(ChapterInfo chapter) {
        if (!localMode && ChapterUtils.shouldPay(false, chapter)) {
            chapterInfo = chapter;
            presenter.checkReadCost(chapter.getId());
        } else {
            showChapterPics(chapter);
        }
        // Later chapters come from the drawer or the presenter, which check the price themselves.
        localMode = true;
    }

    @Override
    public void showComicDetail(ComicInfo info) {
        // A null answer means no favorite and resets the relation id to 0.
        subscriptionId = info == null ? 0 : info.getRelation_id();
        setSubscribed(info != null);
    }

    @Override
    public void showChapterList(List<ChapterInfo> data) {
        drawerItems.clear();
        drawerItems.addAll(data);
        drawerAdapter.notifyDataSetChanged();
        // The count format takes the number of chapters.
        mTvDrawerChapterCount.setText(String.format(getString(R.string.comic_read_chapter_count), data.size()));
    }

    /**
     * Pages of another request for this chapter: before the current pages when isHead, otherwise
     * after them and before the end page.
     */
    @Override
    public void showPicsForChapter(String chapterId, List<PicInfo> data, boolean canLoadMore) {
        mLoading_view.setVisibility(View.GONE);
        if (canLoadMore) {
            // With canLoadMore the pages go in front of the current ones.
            items.addAll(0, data);
        } else {
            // Inserting at pageCount keeps the end page last: with 10 pages and 5 more, the new
            // pages take positions 10 to 14, the end page moves to 15 and pageCount becomes 15.
            items.addAll(pageCount, data);
        }
        pageCount += data.size();
        mSeekbar.setMax(Math.max(pageCount - 1, 0));
        mTvProgressAll.setText(String.valueOf(pageCount));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setSubscribed(boolean isSubscribed) {
        // The end page's favorite button follows recommendEntity.
        recommendEntity.setSubscribe(isSubscribed);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showAdmireResult(boolean isLike, AdmireEntity admireEntity) {
        // Stored on recommendEntity for the end page to show.
        recommendEntity.setAdmireEntity(admireEntity);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showCostFailed() {
        hideLoading();
        new NoEnoughZenyDialog(this).setListener(new RetryCallback() {
            @Override
            public void onRetry() {
                // Retry from the dialog calls showRewardedAd.
                showRewardedAd();
            }
        }).show();
    }

    @Override
    public void showReadCost(boolean isCost) {
        // Without a pending chapter the answer is ignored.
        if (chapterInfo == null) return;
        // true opens the chapter at once; false buys it first.
        if (isCost) {
            showChapterPics(chapterInfo);
        } else {
            buyChapter(chapterInfo);
        }
    }

    @Override
    public void showNetworkFailed() {
        // The loader is hidden before the message, which shows the retry view when no pages are
        // loaded.
        hideLoading();
        MessageUtils.showToastError(getString(R.string.network_failed));
    }
}
