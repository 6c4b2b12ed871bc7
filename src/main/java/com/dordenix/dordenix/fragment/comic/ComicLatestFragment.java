/*
 * Shows comics in a three-column grid, ordered by update time newest first, and fetched page by
 * page from the cache store. Pull-to-refresh sets the page to 1 and load-more advances it; both
 * then call lazyLoad. On success it replaces the items for page 1 or appends them otherwise, and
 * enables load-more only after a full page. On failure it steps the page back. Confirm and cancel
 * events from the grid items pass to an optional listener. Views are bound in initViews, loadData
 * starts the first refresh, and onDestroyView unbinds.
 */
package com.dordenix.dordenix.fragment.comic;

import android.support.v7.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.adapter.itemBinder.ComicGridBinder;
import com.dordenix.dordenix.base.BaseFragment;
import com.dordenix.dordenix.utils.PrefsStore;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;
import com.dordenix.dordenix.views.pullrefresh.PullRefreshListener;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.utils.ProviderTypes;

import java.util.List;

import unnamed.AppConfig;
import unnamed.ConfirmDialogCallback;
import unnamed.ResultConsumer;

public class ComicLatestFragment extends BaseFragment {
  @BindView(R.id.recyclerview) PullToRefreshRecyclerView mRecyclerview;

  /**
   * Kept from initViews so onDestroyView can release the bound view.
   */
  Unbinder unbinder;
  /**
   * Optional; while it is null, item confirm and cancel events are dropped.
   */
  private ConfirmDialogCallback loadListener;
  /**
   * One-based page number, shared by the refresh listener and both result handlers.
   */
  int page = 1;
  /**
   * 39 items fill 13 full rows of the 3-column grid.
   */
  int pageSize = 39;

  @Override
  protected int getLayoutId() {
    return R.layout.my_library_fragment;
  }

  @Override
  protected void initViews() {
    // Must run first, because the lines below use mRecyclerview.
    unbinder = ButterKnife.bind(this, getRootView());

    initAdapter();
    ComicGridBinder comicGridBinder = new ComicGridBinder(activity);
    // The listener field is read when an event fires, so a listener set after this point still
    // gets events.
    comicGridBinder.setSelector(new ConfirmDialogCallback() {
      @Override
      public void onConfirm() {
        if (loadListener != null) {
          loadListener.onConfirm();
        }
      }

      @Override
      public void onCancel() {
        if (loadListener != null) {
          loadListener.onCancel();
        }
      }
    });
    adapter.register(ComicInfo.class, comicGridBinder);

    mRecyclerview.getRefreshableView().setLayoutManager(new GridLayoutManager(activity, 3));
    mRecyclerview.getRefreshableView().setAdapter(adapter);

    mRecyclerview.setOnRefreshListener(new PullRefreshListener() {
      @Override
      public void onRefresh() {
        // Going back to page 1 makes the success handler clear the old items instead of appending
        // to them.
        page = 1;
        lazyLoad();
      }

      @Override
      public void onLoadMore() {
        // The page is advanced before the request; a failed load steps it back, so the next
        // load-more asks for the same page again.
        page = page + 1;
        lazyLoad();
      }
    });
  }

  private void lazyLoad() {
    // Requests one page of pageSize comics in descending update-time order, with an on/off value
    // derived from the shell-mode preference.
    AppConfig.getCacheStore()
        .getComicsByOrder("s_update_time desc", page, pageSize, null, ProviderTypes.getOnOffValue(PrefsStore.isShellMode()))
        .compose(SchedulerTransformerFactory.create())
        .as(bindLifecycle())
        .subscribe(new ResultConsumer() {
          @Override
          public void accept(Object o) throws Exception {
            handleComics((List) o);
          }

          public void handleComics(List<ComicInfo> comics) throws Exception {
            // The refresh and loading indicators are stopped before the items change, both here
            // and in the error path.
            mRecyclerview.onLoadComplete();
            mRecyclerview.removeLoadingFooter();
            // Page 1 means a refresh, so the old items are replaced; any later page is added after
            // them.
            if (page == 1) {
              recyclerAdapter.clear();
            }

            recyclerAdapter.addAll(comics);
            adapter.notifyDataSetChanged();

            // A short page means there is nothing more to load
            if (comics.size() < pageSize) {
              // Example: a page of 20 items turns load-more off, while exactly 39 leaves it on, so
              // the next request may return an empty page.
              mRecyclerview.setPullLoadEnabled(false);
            } else {
              mRecyclerview.setPullLoadEnabled(true);
            }
          }
        }, new ResultConsumer() {
          @Override
          public void accept(Object o) throws Exception {
            handleError((Throwable) o);
          }

          // On failure the loading state is reset and the page is stepped back; existing items
          // stay and load-more keeps its previous setting.
          public void handleError(Throwable throwable) throws Exception {
            mRecyclerview.onLoadComplete();
            mRecyclerview.removeLoadingFooter();
            // The guard keeps the page at 1 or more; a failed refresh stays on page 1.
            if (page > 1) {
              page = page - 1;
            }
          }
        });
  }

  @Override
  protected void loadData() {
    // The first load goes through the pull view's delayed refresh with a delay of 200, not through
    // a direct call to lazyLoad.
    mRecyclerview.refreshDelayed(true, 200);
  }

  /**
   * Passing null stops forwarding of item events.
   */
  public void setLoadListener(ConfirmDialogCallback loadListener) {
    this.loadListener = loadListener;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears mRecyclerview; this depends on initViews having set unbinder.
    unbinder.unbind();
  }
}
