/*
 * Wraps a SwipeRefreshLayout around a RecyclerView, both inflated from a layout, and adds
 * load-more plus an optional full-size empty view that replaces the list. A pull gesture or
 * refreshDelayed calls the listener's onRefresh; when a scroll settles at the last adapter
 * position, a loading footer is appended and onLoadMore is called. refreshDelayed sets refreshing
 * and load-more sets loadMoreFlag, and each blocks repeats until onRefreshComplete or
 * onLoadComplete clears it. Footers are single shared objects added to and removed from the
 * adapter's list, so they only work with a MultiTypeAdapter whose items are an Items list.
 */
package com.dordenix.dordenix.views.pullrefresh;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.utils.MessageUtils;

import me.drakeet.multitype.NoMoreFooter;
import me.drakeet.multitype.NoMoreFooterBinder;
import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.LoadingFooterBinder;
import me.drakeet.multitype.LoadingFooter;
import me.drakeet.multitype.Items;

public class PullToRefreshRecyclerView extends FrameLayout {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private PullRefreshListener refreshListener;
    /**
     * When false the scroll listener never starts load-more; setPullLoadEnabled also adds or
     * removes the no-more footer.
     */
    private boolean pullLoadEnabled = true;
    /**
     * True from the moment onLoadMore fires until onLoadComplete clears it; while set, the scroll
     * listener skips the end-of-list check entirely.
     */
    private boolean loadMoreFlag = false;
    /**
     * Set by refreshDelayed and cleared by onRefreshComplete (which onLoadComplete calls); while it
     * is true, load-more is suppressed and further refreshDelayed calls are ignored.
     */
    private boolean refreshing = false;
    /**
     * Created and registered with the adapter on first use, then reused, so the contains and
     * remove calls find the same object in the Items list.
     */
    private LoadingFooter loadingFooter;
    private NoMoreFooter noMoreFooter;
    private LoadingFooterBinder footerHolder;
    private NoMoreFooterBinder noMoreFooterHolder;
    /**
     * Null until setEmptyView runs; showEmptyView and setEmptyText create an EmptyViewController
     * on demand, and its constructor calls setEmptyView, which fills this field.
     */
    private View emptyView;

    /**
     * The view is added as the last child, so it draws over the swipe layout, and starts hidden; a
     * second call adds another child and keeps only the newest reference.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        addView(emptyView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView.setVisibility(View.GONE);
    }

    public void showEmptyView() {
        if (null == emptyView) {
            // the controller registers its layout through setEmptyView
            new EmptyViewController(getContext(), this);
        }
        // The list becomes INVISIBLE rather than GONE, so it keeps its layout space while the
        // empty view covers the frame.
        swipeRefreshLayout.setVisibility(INVISIBLE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void setEmptyText(String message) {
        if (null == emptyView) {
            new EmptyViewController(getContext(), this);
        }
        // Looks the label up by the id the no-data layout uses; an empty view without that id is
        // left unchanged.
        TextView textView = (TextView) emptyView.findViewById(R.id.text);
        if (textView != null) {
            textView.setText(message);
        }
    }

    public void hideEmptyView() {
        // The list is shown again before the null check, so this also works when no empty view was
        // ever created.
        swipeRefreshLayout.setVisibility(VISIBLE);
        if (null == emptyView) {
            return;
        }
        emptyView.setVisibility(View.GONE);
    }

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only inflates the children; swipeRefreshLayout and recyclerView stay null until
        // onFinishInflate runs initViews.
        inflate(getContext(), R.layout.ptr_recyclerview_layout, this);
    }


    /**
     * Sets refreshing at once, so calls made during the delay are dropped. For example
     * refreshDelayed(true, 20) jumps to item 0 now and shows the spinner and calls onRefresh 20 ms
     * later.
     */
    public void refreshDelayed(final boolean isSmooth, int delayedMillis) {
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (isSmooth) {
            getRefreshableView().scrollToPosition(0);
        }
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // SwipeRefreshLayout does not call its own OnRefreshListener for a programmatic
                // setRefreshing, so onRefresh is called directly here.
                swipeRefreshLayout.setRefreshing(true);
                if (null != refreshListener) {
                    refreshListener.onRefresh();
                }
            }
        }, delayedMillis);
    }

    public void addLoadingFooter(@LayoutRes int resource) {
        // Stops any fling so the list is not mid-scroll while its item count changes.
        recyclerView.stopScroll();
        final RecyclerView.Adapter adapter = getRefreshableView().getAdapter();

        if (adapter instanceof MultiTypeAdapter) {
            if (loadingFooter == null) {
                loadingFooter = new LoadingFooter();
                footerHolder = new LoadingFooterBinder(resource);
                ((MultiTypeAdapter) adapter).register(LoadingFooter.class, footerHolder);
            }
            MultiTypeAdapter multiTypeAdapter = ((MultiTypeAdapter) adapter);
            if (multiTypeAdapter.getItems() instanceof Items) {
                if (!multiTypeAdapter.getItems().contains(loadingFooter)) {
                    ((Items) multiTypeAdapter.getItems()).add(adapter.getItemCount(), loadingFooter);
                }
                // The insert notification is posted to the view's message queue, so the adapter
                // hears of it after the scroll callback that calls this method returns.
                post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyItemInserted(adapter.getItemCount());
                    }
                });
            }
        }
    }

    /**
     * Works like addLoadingFooter but without stopping the scroll; setPullLoadEnabled(false) calls
     * it, and a user pull removes the footer again.
     */
    public void addNoMoreFooter(@LayoutRes int resource) {
        final RecyclerView.Adapter adapter = getRefreshableView().getAdapter();
        if (null != adapter && adapter instanceof MultiTypeAdapter) {
            if (noMoreFooter == null) {
                noMoreFooter = new NoMoreFooter();
                noMoreFooterHolder = new NoMoreFooterBinder(resource);
                ((MultiTypeAdapter) adapter).register(NoMoreFooter.class, noMoreFooterHolder);
            }
            MultiTypeAdapter multiTypeAdapter = ((MultiTypeAdapter) adapter);
            if (multiTypeAdapter.getItems() instanceof Items) {
                if (!multiTypeAdapter.getItems().contains(noMoreFooter)) {
                    MessageUtils.logDebug("no more footview exist");
                    ((Items) multiTypeAdapter.getItems()).add(adapter.getItemCount(), noMoreFooter);
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyItemInserted(adapter.getItemCount());
                    }
                });
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews needs the inflated children, and it fills the swipe and list fields that the
        // other methods use.
        initViews();
    }

    private void initViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, R.color.colorPrimary);
        // A user pull clears both footers before onRefresh so the new data starts without them;
        // unlike refreshDelayed it does not set refreshing.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (null != refreshListener) {
                    removeLoadingFooter();
                    removeNoMoreFooter();
                    refreshListener.onRefresh();
                }
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_base);
        // The end-of-list check runs only on scroll state changes, not on every scrolled pixel.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                final RecyclerView.Adapter adapter = PullToRefreshRecyclerView.this.recyclerView.getAdapter();
                if (null != adapter) {
                    if (pullLoadEnabled && null != refreshListener && !loadMoreFlag) {
                        RecyclerView.Adapter adapter1 = recyclerView.getAdapter();
                        if (adapter1 == null) {
                            return;
                        }
                        int count = adapter1.getItemCount();
                        if (count <= 0) {
                            return;
                        }
                        int childCount = recyclerView.getChildCount();
                        if (childCount <= 0) {
                            return;
                        }
                        // The last attached child is the lowest laid-out row; its adapter position
                        // shows whether the end of the data is reached.
                        View view = recyclerView.getChildAt(childCount - 1);
                        if (view == null) {
                            return;
                        }
                        int position = recyclerView.getChildAdapterPosition(view);
                        // Example: with 10 items the last child must sit at position 9 or beyond
                        // before load-more is considered.
                        if (position >= adapter1.getItemCount() - 1) {
                            if (view.getBottom() <= recyclerView.getBottom()) {
                                if (pullLoadEnabled && !loadMoreFlag && !refreshing) {
                                    // The footer is added before onLoadMore runs, and loadMoreFlag
                                    // is set afterwards, so later settled scrolls at the end do
                                    // nothing until onLoadComplete.
                                    addLoadingFooter(R.layout.recyclerview_loading_foot);
                                    if (!loadMoreFlag && pullLoadEnabled && !refreshing) {
                                        refreshListener.onLoadMore();
                                    }
                                    loadMoreFlag = true;

                                }
                            }
                        } else {
                            loadMoreFlag = false;
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    /**
     * Callers call this after each onRefresh and onLoadMore; otherwise loadMoreFlag stays set and no
     * further load-more fires until the user scrolls away from the end. It ends a refresh too.
     */
    public void onLoadComplete() {
        loadMoreFlag = false;
        // The whole list is redrawn only if the footer was actually in it.
        removeLoadingFooter();
        onRefreshComplete();
    }

    /**
     * Does nothing before the first addLoadingFooter, because loadingFooter is still null;
     * otherwise it removes the shared footer from the Items list.
     */
    public void removeLoadingFooter() {
        RecyclerView.Adapter adapter = getRefreshableView().getAdapter();
        if (adapter instanceof MultiTypeAdapter) {
            if (loadingFooter != null) {
                if (((MultiTypeAdapter) adapter).getItems() instanceof Items) {
                    boolean remove = ((Items) ((MultiTypeAdapter) adapter).getItems()).remove(loadingFooter);
                    if (remove) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Works like removeLoadingFooter for the no-more footer; each user pull and
     * setPullLoadEnabled(true) call it.
     */
    public void removeNoMoreFooter() {
        RecyclerView.Adapter adapter = getRefreshableView().getAdapter();
        if (adapter instanceof MultiTypeAdapter) {
            if (noMoreFooter != null) {
                if (((MultiTypeAdapter) adapter).getItems() instanceof Items) {
                    boolean remove = ((Items) ((MultiTypeAdapter) adapter).getItems()).remove(noMoreFooter);
                    if (remove) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Stops the spinner and lets refreshDelayed and load-more run again; onLoadComplete calls it.
     */
    public void onRefreshComplete() {
        swipeRefreshLayout.setRefreshing(false);
        refreshing = false;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        // The footer changes before the field does; disabling shows the no-more footer and stops
        // the scroll listener from starting load-more.
        if (!pullLoadEnabled) {
            addNoMoreFooter(R.layout.recyclerview_nomore_foot);
        } else {
            removeNoMoreFooter();
        }
        this.pullLoadEnabled = pullLoadEnabled;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        // Turns off only the pull gesture; load-more is controlled separately by
        // setPullLoadEnabled.
        swipeRefreshLayout.setEnabled(pullRefreshEnabled);
    }

    /**
     * Gives callers the inner RecyclerView, for example to set its adapter; it is null until
     * onFinishInflate has run.
     */
    public RecyclerView getRefreshableView() {
        return this.recyclerView;
    }

    /**
     * Without a listener neither a pull nor the scroll listener calls back, and load-more never
     * starts.
     */
    public void setOnRefreshListener(PullRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

}
