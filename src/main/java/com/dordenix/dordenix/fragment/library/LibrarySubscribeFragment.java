/*
 * Shows the user's subscribed comics as a three-column grid that is filled from the API on
 * pull-to-refresh and load-more. The refresh listener only sets page and then calls
 * dispatchVisibility, which picks a request by login state. A signed-in user gets paged results
 * filtered by harmonyId. A guest gets a single unpaged list from getSetting, with load-more
 * switched off. Both paths write into the shared adapter and toggle the empty view and loading
 * footer, while loadData and the EventBus handlers for login and subscription changes all go
 * through a delayed refresh of the same view.
 */
package com.dordenix.dordenix.fragment.library;

import android.support.v7.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.adapter.itemBinder.ComicSubscribeGridBinder;
import com.dordenix.dordenix.base.BaseFragment;
import com.dordenix.dordenix.entity.event.SubscribeEvent;
import com.dordenix.dordenix.views.pullrefresh.EmptyViewController;
import com.dordenix.dordenix.views.pullrefresh.PullRefreshListener;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.entity.event.UserStateChangeEvent;
import com.dordenix.network.user.UserManager;
import com.dordenix.network.utils.RetryOnErrorFunction;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.AppConfig;
import unnamed.ConfirmDialogCallback;
import unnamed.ResultConsumer;

public class LibrarySubscribeFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    PullToRefreshRecyclerView mRecyclerview;

    /**
     * Renders each ComicInfo cell; in select mode it also carries the forwarding callback built in
     * initViews.
     */
    ComicSubscribeGridBinder gridBinder;
    EmptyViewController emptyViewManager;

    /**
     * Null means no harmony filter. The argument value -1 is mapped to null in initViews.
     */
    private Integer harmonyId;
    /**
     * Receives confirm and cancel from grid cells only when the fragment was created with
     * selectmode true; while it is null, those clicks are ignored.
     */
    private ConfirmDialogCallback listener;
    /**
     * Page number for the signed-in request, starting at 1. Refresh resets it to 1 and load-more
     * increments it before each fetch, and the response handlers read it to choose between
     * replacing and appending.
     */
    int page = 1;
    /**
     * Items per request; a shorter page is taken as the last one. 39 fills exactly 13 rows of the
     * three-column grid.
     */
    int pageSize = 39;

    @Override
    protected int getLayoutId() {
        return R.layout.my_library_fragment;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this, getRootView());

        // A missing harmony argument yields 0, which is kept as a real filter value; only -1
        // becomes null.
        harmonyId = getArguments().getInt("harmony", 0);
        if (harmonyId == -1) {
            harmonyId = null;
        }
        // Decides below whether cell clicks are forwarded to listener at all; without it the
        // binder gets no callback.
        boolean selectMode = getArguments().getBoolean("selectmode", false);

        initAdapter();
        EmptyViewController emptyView = new EmptyViewController(getContext(), mRecyclerview);
        emptyView.setImageRes(R.drawable.ic_placeholder);
        emptyView.setMessage(getString(R.string.empty_favorites));

        mRecyclerview.getRefreshableView()
                .setLayoutManager(new GridLayoutManager(getContext(), 3));
        gridBinder = new ComicSubscribeGridBinder(getContext());

        // The inner callback forwards to whatever listener is set at click time. setListener can
        // therefore be called after initViews.
        if (selectMode) {
            gridBinder.setListener(new ConfirmDialogCallback() {
                @Override
                public void onCancel() {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }

                @Override
                public void onConfirm() {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            });
        }

        // ComicInfo is the only type registered, so both load paths must put ComicInfo lists into
        // the adapter.
        adapter.register(ComicInfo.class, gridBinder);
        mRecyclerview.getRefreshableView().setAdapter(adapter);

        // Both callbacks share one fetch path, and only page differs between them.
        mRecyclerview.setOnRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                dispatchVisibility();
            }

            @Override
            public void onLoadMore() {
                page++;
                dispatchVisibility();
            }
        });

        // Paired with the unregister in onDestroyView so events stop reaching a fragment whose
        // views are gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public void setListener(ConfirmDialogCallback listener) {
        this.listener = listener;
    }

    /**
     * Runs on login state changes. With a signed-in user the empty view is hidden before
     * reloading; after logout it is left as is, and the delayed refresh runs the fetch again,
     * which then takes the guest path.
     */
    @Subscribe
    public void refreshUserState(UserStateChangeEvent event) {
        if (UserManager.getUser() != null) {
            mRecyclerview.hideEmptyView();
        }
        mRecyclerview.refreshDelayed(true, 200);
    }

    /**
     * Only reloads for a signed-in user; a guest's current list is left unchanged.
     */
    @Subscribe
    public void refreshList(SubscribeEvent event) {
        if (UserManager.getUser() != null) {
            mRecyclerview.refreshDelayed(true, 200);
        }
    }

    /**
     * Chooses the request by login state. Errors from either request are first handled by
     * retryWhen with RetryOnErrorFunction, and the error consumer runs only once that stops
     * retrying.
     */
    private void dispatchVisibility() {
        if (UserManager.getUser() == null) {
            AppConfig.getApiService()
                    .getSetting("relations")
                    .retryWhen(new RetryOnErrorFunction())
                    .compose(SchedulerTransformerFactory.create())
                    .as(bindLifecycle())
                    .subscribe(new ResultConsumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onDataLoaded((List<ComicInfo>) o);
                        }

                        // The guest list is unpaged: each result replaces the whole adapter
                        // content and switches load-more off, and the empty view shows only when
                        // the list is empty.
                        public void onDataLoaded(List<ComicInfo> comics) throws Exception {
                            mRecyclerview.onLoadComplete();
                            mRecyclerview.removeLoadingFooter();

                            recyclerAdapter.clear();
                            recyclerAdapter.addAll(comics);
                            adapter.notifyDataSetChanged();
                            if (page == 1 && comics.size() == 0) {
                                if (emptyViewManager != null) {
                                    emptyViewManager.setMessage(getString(R.string.no_favorite));
                                }
                                mRecyclerview.showEmptyView();
                            } else {
                                mRecyclerview.hideEmptyView();
                            }
                            mRecyclerview.setPullLoadEnabled(false);

                        }
                    }, new ResultConsumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onLoadError((Throwable) o);
                        }

                        // On failure the grid is emptied, but the empty view is not shown.
                        public void onLoadError(Throwable throwable) throws Exception {
                            recyclerAdapter.clear();
                            adapter.notifyDataSetChanged();
                            mRecyclerview.onLoadComplete();
                            mRecyclerview.removeLoadingFooter();
                            mRecyclerview.setPullLoadEnabled(false);
                        }
                    });
        } else {
            AppConfig.getApiService()
                    .getRelationsByHarmony(harmonyId, page, pageSize)
                    .compose(SchedulerTransformerFactory.create())
                    .retryWhen(new RetryOnErrorFunction())
                    .as(bindLifecycle())
                    .subscribe(new ResultConsumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onDataLoaded((List<ComicInfo>) o);
                        }

                        // Page 1 replaces the list; later pages are appended to what is already
                        // shown.
                        public void onDataLoaded(List<ComicInfo> comics) throws Exception {
                            mRecyclerview.onLoadComplete();
                            mRecyclerview.removeLoadingFooter();
                            if (page == 1) {
                                recyclerAdapter.clear();
                            }
                            recyclerAdapter.addAll(comics);
                            adapter.notifyDataSetChanged();
                            // The empty view appears only for an empty first page; an empty later
                            // page keeps the earlier items visible.
                            if (page == 1 && comics.size() == 0) {
                                if (emptyViewManager != null) {
                                    emptyViewManager.setMessage(getString(R.string.no_favorite));
                                }
                                mRecyclerview.showEmptyView();
                            } else {
                                mRecyclerview.hideEmptyView();
                            }
                            // Example: with pageSize 39, a page of 39 items leaves load-more on so
                            // the next page can be requested, while a page of 12 marks the end and
                            // turns it off. A full last page costs one more request, which returns
                            // fewer items, possibly 0.
                            if (comics.size() < pageSize) {
                                mRecyclerview.setPullLoadEnabled(false);
                            } else {
                                mRecyclerview.setPullLoadEnabled(true);
                            }
                        }
                    }, new ResultConsumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onLoadError((Throwable) o);
                        }

                        // A failed first page clears the grid and shows the empty view; a failed
                        // later page keeps the items already loaded. In both cases load-more is
                        // turned off.
                        public void onLoadError(Throwable throwable) throws Exception {
                            if (page == 1) {
                                recyclerAdapter.clear();
                            }
                            if (page == 1) {
                                if (emptyViewManager != null) {
                                    emptyViewManager.setMessage(getString(R.string.no_favorite));
                                }
                                mRecyclerview.showEmptyView();
                            }
                            adapter.notifyDataSetChanged();
                            mRecyclerview.onLoadComplete();
                            mRecyclerview.removeLoadingFooter();
                            mRecyclerview.setPullLoadEnabled(false);
                        }
                    });
        }
    }

    /**
     * The first load goes through the same delayed refresh the event handlers use, with page still
     * at its initial value of 1.
     */
    @Override
    protected void loadData() {
        mRecyclerview.refreshDelayed(true, 200);
    }
}
