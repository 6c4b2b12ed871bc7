/*
 * ListView that reports scroll direction and edge position to a ScrollDirectionCallback, and asks
 * a PullRefreshListener for more items when scrolling stops at the bottom. The view registers
 * itself as its own scroll listener. onScroll stays silent until the first touch drag, then
 * compares the first visible item and its on-screen top with the last values seen. When scrolling
 * settles, an idle report is sent. If load-more is enabled and nothing is loading, isLoading is
 * set and onLoadMore fires; the caller must call stopLoading afterwards or later loads stay
 * blocked.
 */
package com.dordenix.dordenix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.views.pullrefresh.PullRefreshListener;

public class ArticleReadListView extends ListView implements AbsListView.OnScrollListener {

    // 是否正在加载
    private boolean isLoading = false;
    // 底部的加载更多
    private View footView;
    // 是否可以加载
    private boolean pullLoadEnabled;
    // 加载更多的监听
    private PullRefreshListener pullRefreshListener;
    // 标识手指是否处于拖动状态
    private boolean isDragging;

    // 滚动监听
    private ScrollDirectionCallback scrollDirectionCallback;
    // 下面三个参数记录滚动状态
    private int lastFirstVisibleItem;
    /**
     * Offset of the first child from getFirstViewScrollY, used to drop onScroll calls where
     * nothing moved.
     */
    private int lastScrollY;
    /**
     * Screen y of the first child at the last report, compared to detect movement within the same
     * first item.
     */
    private int lastTopY;

    public ArticleReadListView(Context context) {
        super(context);
        init();
    }

    public ArticleReadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArticleReadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnScrollListener(this);
        requestFocus();
    }

    /**
     * 判断是否滚动到了底部
     */
    public boolean hasReachedBottom() {
        Adapter adapter = getAdapter();

        ListAdapter listAdapter = this.getAdapter();

        // With no adapter there is nothing to load past, so this counts as being at the bottom.
        if (listAdapter == null) {
            return true;
        }

        int lastItemPosition = adapter.getCount() - 1;

        int lastVisiblePosition = this.getLastVisiblePosition();

        // The pixel check runs only when the last or second-to-last position is visible; with 20
        // items lastItemPosition is 19, so any lastVisiblePosition of 18 or more qualifies.
        if (lastVisiblePosition >= lastItemPosition - 1) {
            // 有底部加载视图时以底部加载视图为准
            View lastVisibleChildView = this.getChildAt(Math.max(lastVisiblePosition - this.getFirstVisiblePosition(), this.getChildCount() - 1));
            View lastItem = this.getFootView() != null ? this.getFootView() : lastVisibleChildView;

            if (lastItem != null) {
                MessageUtils.logDebug("lastItem " + lastItem.getBottom() + " " + this.getBottom());
                // The bottom is reached only when the chosen view's bottom edge equals the list
                // height exactly, for example 1200 against 1200.
                return lastItem.getBottom() == this.getHeight();
            }
        }

        return false;
    }

    @Override
    public void addFooterView(View footerView) {
        super.addFooterView(footerView);
        // Remembers the most recent footer so hasReachedBottom measures against it instead of a
        // list child.
        this.footView = footerView;
    }

    private View getFootView() {
        return footView;
    }

    public void setOnRefreshListener(PullRefreshListener pullRefreshListener) {
        this.pullRefreshListener = pullRefreshListener;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        this.pullLoadEnabled = pullLoadEnabled;
    }

    /**
     * Must be called when a load finishes; until then onScrollStateChanged triggers no further
     * onLoadMore.
     */
    public void stopLoading() {
        this.isLoading = false;
    }

    public void setDirectionCallback(ScrollDirectionCallback callback) {
        this.scrollDirectionCallback = callback;
    }

    public boolean isPullLoadEnabled() {
        return pullLoadEnabled;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                int position = getPosition();
                // Resets the offset baseline when scrolling stops, so the next onScroll compares
                // against the settled position.
                lastScrollY = getFirstViewScrollY();
                if (scrollDirectionCallback != null) {
                    // State 2 with direction 0 marks a stopped scroll, along with whether the list
                    // rests at the top, bottom or middle.
                    scrollDirectionCallback.onScrollDirection(2, 0, position);
                }
                //滚动停止
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                //滚动中
                isDragging = true;
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                // 滚动中

                break;
            default:
                break;
        }

        // isLoading is set before onLoadMore so that repeated idle events at the bottom do not
        // request another load while one is running.
        if (!isLoading && scrollState == SCROLL_STATE_IDLE) {
            if (pullLoadEnabled) {
                if (hasReachedBottom()) {
                    if (pullRefreshListener != null) {
                        isLoading = true;
                        pullRefreshListener.onLoadMore();
                    }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (isDragging == false) {
            return;
        }

        if (scrollDirectionCallback == null) {
            return;
        }
        int firstViewScrollY = getFirstViewScrollY();

        // An unchanged offset means no movement, so nothing is reported and the tracking values
        // are left as they are.
        if (this.lastScrollY == firstViewScrollY) {
            return;
        }
        lastScrollY = firstViewScrollY;

        int state = 2;
        int direction = 0;

        View c = this.getChildAt(0);
        int[] location = new int[2];
        c.getLocationOnScreen(location);
        // When the first visible item changed, direction follows the index: a higher index means
        // content moved up (1) and a lower one means down (2), so going from 4 to 5 gives
        // direction 1.
        if (firstVisibleItem != lastFirstVisibleItem) {
            if (firstVisibleItem > lastFirstVisibleItem) {
                //内容上移
                direction = 1;
            } else if (firstVisibleItem < lastFirstVisibleItem) {
                //内容下移
                direction = 2;
            }
            lastFirstVisibleItem = firstVisibleItem;
            lastTopY = location[1];

            state = 1;
        } else {
            // With the same first item, its screen top decides: a top moving from 300 to 280 means
            // content moved up (1). An equal top leaves state 2 and direction 0.
            if (lastTopY > location[1]) {
                //内容上移
                direction = 1;
                state = 1;
            } else if (lastTopY < location[1]) {
                //内容下移
                direction = 2;
                state = 1;
            }
            lastTopY = location[1];
        }

        scrollDirectionCallback.onScrollDirection(state, direction, getPosition());

    }

    /**
     * 计算第一个视图的滚动偏移量
     */
    private int getFirstViewScrollY() {
        View c = this.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int top = c.getTop();

        // The offset is how far the first child's top sits above the top padding edge; a top of
        // -40 with padding 10 gives 30.
        return -(top + this.getPaddingTop());
    }

    private int getPosition() {
        int position = 0;
        //检测是否滚动到底部或顶部
        if (this.getLastVisiblePosition() == (this.getCount() - 1)) {
            View lastVisibleItemView = this.getChildAt(this.getChildCount() - 1);
            if (lastVisibleItemView.getBottom() + this.getPaddingBottom() == this.getBottom()) {
                position = 2;
            }
        }
        // Reports top (1) only when nothing was marked bottom and the first item sits flush
        // against the top padding.
        if (position == 0 && this.getFirstVisiblePosition() == 0) {
            View firstVisibleItemView = this.getChildAt(0);
            if (firstVisibleItemView.getTop() == this.getPaddingTop()) {
                position = 1;
            }
        }
        return position;
    }

    /**
     * 获取Listview自身对象
     */
    public ListView getRefreshableView() {
        return this;
    }

    /**
     * Listview滚动状态回调接口，包括：顶部，底部，正在滚动，停止滚动
     */
    public interface ScrollDirectionCallback {

        /**
         * @param state     滚动状态：1为正在滚动中，2为其他
         * @param direction 滚动方向：0为无，1为内容上移，2为内容下移
         * @param position  滚动位置：0为中间，1为顶部，2为底部
         */
        void onScrollDirection(int state, int direction, int position);
    }
}
