/*
 * Builds a home list whose first three rows are fixed items (a header holding update flags, local
 * and transfer counts and read history, a three-comic grid, and a mode switch), followed by paged
 * IndexListBean rows. loadData resets the list to those three rows, refreshes the downloading
 * banner and asks the presenter for update counts, three comics and the first index page. The
 * results arrive through the HomeIndexView callbacks showUpdateCount, showComicGrid, showIndexList
 * and showError. The page field is shared by the refresh listener, the mode switch and those
 * callbacks, and decides whether a result replaces the list or is appended to it.
 * EventBus-annotated methods refresh the downloading banner or clear an update flag.
 */
package com.dordenix.dordenix.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.ComicDetailActivity;
import com.dordenix.dordenix.activity.DownloadManageActivity;
import com.dordenix.dordenix.activity.SearchActivity;
import com.dordenix.dordenix.adapter.itemBinder.FindLibBannerSwitchBinder;
import com.dordenix.dordenix.adapter.itemBinder.HomeLibHeaderBinder;
import com.dordenix.dordenix.adapter.itemBinder.LibFindBannerBinder;
import com.dordenix.dordenix.adapter.itemBinder.Random3Binder;
import com.dordenix.dordenix.entity.FindLibBannerSwitchEntity;
import com.dordenix.dordenix.entity.HomeLibHeaderEntity;
import com.dordenix.dordenix.entity.Random3Entity;
import com.dordenix.dordenix.entity.event.SubscribeUpdateCountEvent;
import com.dordenix.dordenix.base.BaseFragment;
import com.dordenix.dordenix.mvp.LifecyclePresenter;
import com.dordenix.dordenix.utils.PrefsStore;
import com.dordenix.dordenix.utils.FileUtils;
import com.dordenix.dordenix.views.SelectLanguageDialog;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;
import com.dordenix.dordenix.views.pullrefresh.PullRefreshListener;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.MissionBox;
import com.dordenix.network.ApiClient;
import com.dordenix.network.DownloadManager;
import com.dordenix.network.entity.BookUpdateCount;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.entity.ComicReadHistoryInfo;
import com.dordenix.network.entity.IndexListBean;
import com.dordenix.network.entity.Mission;
import com.dordenix.network.event.LongValueEvent;
import com.dordenix.network.event.PlaceholderEvent;
import com.dordenix.network.utils.BaseObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.schedulers.Schedulers;
import unnamed.ComicBean;
import unnamed.HomePresenter;
import unnamed.HomeIndexView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ResultConsumer;
import io.reactivex.functions.Function;

public class HomeLibFindFragment extends BaseFragment implements HomeIndexView {

    @BindView(R.id.ll_downloading) LinearLayout mLlDownloading;
    @BindView(R.id.tv_downloading) TextView mTvDownloading;
    @BindView(R.id.recycerview) PullToRefreshRecyclerView mRecycerview;
    @BindView(R.id.rl_search) RelativeLayout mRlSearch;
    @BindView(R.id.iv_translate) ImageView mIvTranslate;

    Unbinder unbinder;
    private HomeLibHeaderBinder headerBinder;
    private Random3Binder random3Binder;
    private FindLibBannerSwitchBinder bannerSwitchBinder;
    private HomeLibHeaderEntity headerEntity;
    private Random3Entity random3Entity;
    private FindLibBannerSwitchEntity bannerSwitchEntity;

    /**
     * One-based index of the last requested page: set to 1 on refresh and mode change, raised on
     * load-more, and lowered again by showError when a load-more fails.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Current state of the mode switch, passed to every loadIndexList call and to the single-comic
     * load from the header.
     */
    private boolean bannerSwitchOn = false;

    @Override
    protected int getLayoutId() {
        return R.layout.home_lib_find_fragment;
    }

    @Override
    protected LifecyclePresenter createPresenter() {
        // newPresenter is protected, so a subclass can supply its own presenter while this method
        // still attaches the view.
        HomePresenter homePresenter = newPresenter();
        homePresenter.attachView(this);
        return homePresenter;
    }

    @Override
    protected void initViews() {
        // Binding must come first, because the click listeners set below on mLlDownloading,
        // mRlSearch and mIvTranslate would otherwise target unbound fields.
        unbinder = ButterKnife.bind(this, getRootView());
        initAdapter();
        // Asking for one comic leads to showComicGrid, which opens the first result's detail page
        // for any type other than 3.
        headerBinder = new HomeLibHeaderBinder(activity, new HomeLibHeaderBinder.HomeLibListener() {
            @Override
            public void onReadRandomClick() {
                ((HomePresenter) presenter).loadComics(1, bannerSwitchOn);
            }

            @Override
            public void onHSubsClick() {
                ((HomePresenter) presenter).fetchUpdates(true).as(bindLifecycle())
                        .subscribe(new ResultConsumer<ComicBean>() {
                            @Override
                            public void accept(ComicBean comicBean) throws Exception {
                                // The adult-ages update flag is cleared only after the fetch
                                // succeeds. A failed fetch leaves the flag and the header
                                // unchanged.
                                headerEntity.getBookUpdateCount().getAdults_ages_user().setIs_update(0);
                                adapter.notifyDataSetChanged();
                            }
                        }, new ResultConsumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // errors are ignored
                            }
                        });
            }

            @Override
            public void onAllageSubsClick() {
                ((HomePresenter) presenter).fetchUpdates(false).as(bindLifecycle())
                        .subscribe(new ResultConsumer<ComicBean>() {
                            @Override
                            public void accept(ComicBean comicBean) throws Exception {
                                // Same flow as the adult-ages case, but for the all-ages flag.
                                headerEntity.getBookUpdateCount().getAll_ages_user().setIs_update(0);
                                adapter.notifyDataSetChanged();
                            }
                        }, new ResultConsumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // errors are ignored
                            }
                        });
            }
        });
        bannerSwitchBinder = new FindLibBannerSwitchBinder(activity, new FindLibBannerSwitchBinder.OnModeChangeListener() {
            @Override
            public void onModeChange(boolean isMemory) {
                // The switch row is always the third item added by loadData, so position 2 is
                // redrawn. Resetting page to 1 makes showIndexList replace the old index rows
                // instead of appending to them.
                bannerSwitchOn = isMemory;
                adapter.notifyItemChanged(2);
                page = 1;
                ((HomePresenter) presenter).loadIndexList(isMemory, page, pageSize);
            }
        });
        // Reloading with type 3 makes showComicGrid put the result into random3Entity rather than
        // opening a detail page.
        random3Binder = new Random3Binder(activity, new Random3Binder.ChangeListener() {
            @Override
            public void onChange() {
                ((HomePresenter) presenter).loadComics(3, !PrefsStore.isShellMode());
            }
        });
        adapter.register(HomeLibHeaderEntity.class, headerBinder);
        adapter.register(Random3Entity.class, random3Binder);
        adapter.register(FindLibBannerSwitchEntity.class, bannerSwitchBinder);
        adapter.register(IndexListBean.class, new LibFindBannerBinder(activity));
        // Pull-to-load stays off until showIndexList receives a full page.
        mRecycerview.setPullLoadEnabled(false);
        mRecycerview.getRefreshableView().setLayoutManager(
                new LinearLayoutManager(getContext()));
        mRecycerview.getRefreshableView().setAdapter(adapter);
        mRecycerview.setOnRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                // With page back at 1, the first index result clears the rows left from earlier
                // pages.
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // page is incremented before the request, so showIndexList sees a value other than
                // 1 and appends. A failed request steps page back in showError.
                page++;
                ((HomePresenter) presenter).loadIndexList(bannerSwitchOn, page, pageSize);
            }
        });
        mLlDownloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, DownloadManageActivity.class));
            }
        });
        mRlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(activity);
            }
        });
        mIvTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SelectLanguageDialog(activity)
                        .setListener(new SelectLanguageDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                mRecycerview.refreshDelayed(true, 200);
                            }
                        }).show();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMission(PlaceholderEvent event) {
        // Skipped while dataLoaded is false, so events that arrive before the first load don't
        // start mission queries.
        if (dataLoaded) {
            loadDownloadingMissions();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUpdate(SubscribeUpdateCountEvent event) {
            // The event's isH flag chooses between the adult-ages and all-ages flag, just as the
            // two header click handlers do.
            if (event.isH()) {
                headerEntity.getBookUpdateCount().getAdults_ages_user().setIs_update(0);
            } else {
                headerEntity.getBookUpdateCount().getAll_ages_user().setIs_update(0);
            }
            adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLocalComic(LongValueEvent event) {
        if (dataLoaded) {
            loadDownloadingMissions();
        }
    }

    @Override
    public void onVisible() {
        if (headerBinder != null) {
            // Only runs once initViews has created the header binder. The latest history record is
            // passed to the header row.
            ComicReadHistoryInfo info = ApiClient.getLatestHistory();
            headerBinder.setHistory(info);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadData() {
        // The three fixed rows are re-added in a fixed order (header, grid, switch).
        // notifyItemChanged(2) and the three-item reset in showIndexList depend on that order. The
        // entities are kept across reloads, so their state survives a refresh.
        recyclerAdapter.clear();
        if (headerEntity == null) {
            headerEntity = new HomeLibHeaderEntity();
        }
        if (random3Entity == null) {
            random3Entity = new Random3Entity();
        }
        if (bannerSwitchEntity == null) {
            bannerSwitchEntity = new FindLibBannerSwitchEntity();
        }
        recyclerAdapter.add(headerEntity);
        recyclerAdapter.add(random3Entity);
        recyclerAdapter.add(bannerSwitchEntity);
        adapter.notifyDataSetChanged();
        // Footers left from a previous load are cleared before new requests start.
        mRecycerview.removeLoadingFooter();
        mRecycerview.removeNoMoreFooter();
        loadDownloadingMissions();
        ((HomePresenter) presenter).loadUpdateCount();
        ((HomePresenter) presenter).loadComics(3, !PrefsStore.isShellMode());
        ((HomePresenter) presenter).loadIndexList(bannerSwitchOn, page, pageSize);
    }

    private void loadDownloadingMissions() {
        loadLocalCount();
        // The banner shows the mission count followed by the downloading_mission string, for
        // example "2" plus that text for two missions. It is hidden when the list is empty or the
        // query fails.
        MissionBox.getInstance().loadDownloadMissions().compose(SchedulerTransformerFactory.create())
                .as(bindLifecycle())
                .subscribe(new ResultConsumer<List<Mission>>() {
                    @Override
                    public void accept(List<Mission> missions) throws Exception {
                        if (missions.size() > 0) {
                            mLlDownloading.setVisibility(View.VISIBLE);
                            mTvDownloading.setText(missions.size() + getString(R.string.downloading_mission));
                        } else {
                            mLlDownloading.setVisibility(View.GONE);
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mLlDownloading.setVisibility(View.GONE);
                    }
                });
    }

    private void loadLocalCount() {
        // The directory is listed on the io scheduler and the count is delivered on the main
        // thread. File.list returns null when the path is missing or is not a directory, and that
        // case counts as 0.
        Observable.just(FileUtils.getLocalComicDir())
                .subscribeOn(Schedulers.io())
                // counts the entries in the local comic directory
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String path) throws Exception {
                        List<File> files = new ArrayList<>();
                        String[] list = new File(path).list();
                        if (list == null) {
                            return 0;
                        }
                        return list.length;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle()).subscribe(new BaseObserver<Integer>() {
            @Override
            public void onNext(Integer integer) {
                // The header gets two numbers: the local count from DownloadManager and the
                // transfer count, which is the number of directory entries computed above.
                long count = DownloadManager.getInstance().getComicCount();
                headerEntity.setLocalCount(count);
                headerEntity.setTransferCount(integer);
                adapter.notifyDataSetChanged();
            }
        });
    }

    protected HomePresenter newPresenter() {
        return new HomePresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ButterKnife bindings are released with the view. Views touched by late callbacks
        // after this point depend on bindLifecycle having disposed those streams.
        unbinder.unbind();
    }

    /**
     * Called by the view contract when a presenter request fails.
     */
    @Override
    public void showError() {
        // On a load error, the refresh ends and the loading and no-more footers are cleared so
        // that a stale footer does not remain.
        mRecycerview.onLoadComplete();
        mRecycerview.removeNoMoreFooter();
        // Only a failed load-more steps back. For example, if page 3 fails, page returns to 2 and
        // the next load-more asks for 3 again. Page 1 never drops to 0.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void showUpdateCount(BookUpdateCount updateCount) {
        // Counts that arrive before loadData has created the header are dropped.
        if (headerEntity != null) {
            headerEntity.setBookUpdateCount(updateCount);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showComicGrid(List<ComicInfo> infos, int type) {
        if (headerEntity != null) {
            // Type 3 fills the grid row. Any other type opens the detail page of the first comic,
            // and an empty list is ignored.
            if (type == 3) {
                random3Entity.setComicInfos(infos);
                adapter.notifyDataSetChanged();
            } else if (infos.size() > 0) {
                ComicDetailActivity.startComicDetail(activity, infos.get(0).getId());
            }
        }
    }

    @Override
    public void showIndexList(List<IndexListBean> beans) {
        // Adapter position where the new rows begin, used for the insert notification.
        int size;
        // on the first page, drop earlier results and keep only the three fixed header items
        if (page == 1 && recyclerAdapter.size() > 3) {
            recyclerAdapter.clear();
            recyclerAdapter.add(headerEntity);
            recyclerAdapter.add(random3Entity);
            recyclerAdapter.add(bannerSwitchEntity);
            size = 3;
        } else {
            // For example, 3 fixed rows plus one 20-item page gives 23, so a second page of 20 is
            // reported as inserted at positions 23 to 42.
            size = recyclerAdapter.size();
        }
        mRecycerview.removeNoMoreFooter();
        mRecycerview.onLoadComplete();
        recyclerAdapter.addAll(beans);
        // A short page, such as 12 items when pageSize is 20, is treated as the last one and turns
        // pull-load off. A full page turns it back on.
        if (beans.size() < pageSize) {
            mRecycerview.setPullLoadEnabled(false);
        } else {
            mRecycerview.setPullLoadEnabled(true);
        }
        // The first page redraws the whole list, since a reload may leave fewer rows than before.
        // Later pages are notified as inserted items.
        if (page == 1) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeInserted(size, beans.size());
        }
    }
}
