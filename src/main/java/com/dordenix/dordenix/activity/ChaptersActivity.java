/*
 * Lists the chapters of one comic in a three-column pull-to-refresh grid, loaded page by page
 * through ChapterPresenter. Results come back through the ChapterListView callbacks showChapters
 * and showLoadError. page tracks the current page: refresh resets it, load-more advances it, and a
 * failed load-more rolls it back. A ScoreCostEvent for this comic attaches a fresh
 * UserActionEntity to the matching chapters. Read history is reloaded through the chapter binder
 * after each page and on every resume. The top-right button opens the download screen, or the
 * login screen when no user is signed in.
 */
package com.dordenix.dordenix.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.login.LoginOrSignUpActivity;
import com.dordenix.dordenix.adapter.itemBinder.ChapterItemBinder;
import com.dordenix.dordenix.entity.event.ScoreCostEvent;
import com.dordenix.dordenix.mvp.MvpActivity;
import com.dordenix.dordenix.utils.StatusBarUtils2;
import com.dordenix.dordenix.views.pullrefresh.PullRefreshListener;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;
import com.dordenix.network.entity.ChapterInfo;
import com.dordenix.network.entity.ComicReadHistoryInfo;
import com.dordenix.network.entity.UserActionEntity;
import com.dordenix.network.user.UserManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ChapterListView;
import unnamed.ChapterPresenter;
import unnamed.ReadHistoryCallback;

public class ChaptersActivity extends MvpActivity<ChapterListView, ChapterPresenter> implements ChapterListView {
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.fl_right)
    FrameLayout mFlRight;
    @BindView(R.id.recyclerview)
    PullToRefreshRecyclerView mRecyclerview;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    private long comicId;
    private int chapterCount;
    private boolean isFree = false;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapters);
        StatusBarUtils2.setStatusBarDarkMode(this, true);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy. EventBus keeps strong references to subscribers
        // and rejects a second registration of the same object, so the pair must stay balanced.
        EventBus.getDefault().register(this);
        // -1 marks a missing id. It is the value passed to the presenter and the value compared
        // against event comic ids.
        comicId = getIntent().getLongExtra("id", -1L);
        chapterCount = getIntent().getIntExtra("count", 0);
        comicName = getIntent().getStringExtra("comicName");
        isFree = getIntent().getBooleanExtra("isFree",false);
        initView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN delivery runs this on the UI thread, so it can change items and call the adapter
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshChapterCostState(ScoreCostEvent event) {
        // Events are applied only while loaded is false. Events for other comics, or with no
        // chapters, change nothing.
        if (loaded) {
            return;
        }
        if (event.getComicId() != comicId) {
            return;
        }
        if (event.getChapters() == null || event.getChapters().size() == 0) {
            return;
        }
        // For each costed id, the first ChapterInfo with that id in items is updated and the scan
        // stops. For example, an event with ids 5 and 7 updates both chapters, then refreshes the
        // list once.
        for (Long costedChapterId : event.getChapters()) {
            for (Object obj : items) {
                if (!(obj instanceof ChapterInfo)) {
                    continue;
                }
                ChapterInfo chapterInfo = (ChapterInfo) obj;
                if (chapterInfo.getId() == costedChapterId) {
                    UserActionEntity entity = new UserActionEntity();
                    chapterInfo.setUser_action_log(entity);
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        mTvTitle.setText(comicName);
        mFlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mFlRight.setVisibility(View.VISIBLE);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.processing));
        progressDialog.setCancelable(false);
        mFlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDownload();
            }
        });
        initHelpers();
        chapterBinder = new ChapterItemBinder(this, isFree);
        adapter.register(ChapterInfo.class, chapterBinder);
        // Load-more starts off. showChapters turns it on only after a full page has arrived.
        mRecyclerview.setPullLoadEnabled(false);
        // The grid goes on the inner RecyclerView that the pull-to-refresh wrapper holds.
        mRecyclerview.getRefreshableView().setLayoutManager(new GridLayoutManager(getActivity(),3));
        mRecyclerview.getRefreshableView().setAdapter(adapter);
        mRecyclerview.setOnRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                presenter.loadChapters(comicId, page, pageSize);
            }
            @Override
            public void onLoadMore() {
                page++;
                presenter.loadChapters(comicId, page, pageSize);
            }
        });
        // The refresh is requested after 200 ms. page is still 1 at this point, so the first
        // result replaces items.
        mRecyclerview.refreshDelayed(true, 200);
    }

    private void openDownload() {
        // Without a signed-in user, the login screen opens instead and the download screen is not
        // started.
        if(UserManager.getUser() == null) {
            startActivity(new Intent(this,LoginOrSignUpActivity.class));
            return;
        }
        ComicDownloadChapterActivity.start(this, comicName, comicId,isFree);
    }

    public static void start(Context context, String comicName, long id, int count, boolean isFree) {
        Intent starter = new Intent(context, ChaptersActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("isFree", isFree);
        starter.putExtra("comicName", comicName);
        starter.putExtra("count", count);
        context.startActivity(starter);
    }

    /**
     * 1-based page number. It is set to 1 on refresh, incremented on load-more, and decremented by
     * showLoadError after a failed load-more.
     */
    private int page = 1;
    private int pageSize = 100;
    private boolean loaded = false;

    @Override
    protected ChapterPresenter createPresenter() {
        return new ChapterPresenter(this);
    }
    ProgressDialog progressDialog;
    String comicName;
    private ChapterItemBinder chapterBinder;

    @Override
    public void showLoadError() {
        // Undoes the failed load-more step: if page 3 fails, page goes back to 2, so the next pull
        // asks for 3 again. Page 1 is never lowered.
        if (page > 1) {
            page--;
        }
        mRecyclerview.removeLoadingFooter();
        mRecyclerview.onLoadComplete();
    }

    @Override
    public void showChapters(List<ChapterInfo> chapterInfos) {
        mRecyclerview.removeLoadingFooter();
        mRecyclerview.onLoadComplete();
        // Page 1 replaces the list and later pages append to it.
        if (page == 1) {
            items.clear();
        }
        items.addAll(chapterInfos);
        // A short page marks the end of the data. With 230 chapters, pages come back as 100, 100
        // and 30, and load-more turns off after the third. With exactly 200, a third page of 0
        // turns it off.
        if (chapterInfos.size() < pageSize) {
            mRecyclerview.setPullLoadEnabled(false);
        } else {
            mRecyclerview.setPullLoadEnabled(true);
        }
        // The list is notified once now and again when history arrives, so chapters show without
        // waiting for history.
        chapterBinder.loadReadHistory(comicId, new ReadHistoryCallback() {
            @Override
            public void onLoaded(ComicReadHistoryInfo history) {
                adapter.notifyDataSetChanged();
            }
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards against resuming before initView has created the binder. After that, each return
        // to the foreground reloads history and refreshes the list.
        if (chapterBinder == null) {
            return;
        }
        chapterBinder.loadReadHistory(comicId, new ReadHistoryCallback() {
            @Override
            public void onLoaded(ComicReadHistoryInfo history) {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
