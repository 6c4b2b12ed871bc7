/*
 * Callbacks for a list refresh and for loading more at its end.
 */
package com.dordenix.dordenix.views.pullrefresh;

public interface PullRefreshListener {
    void onRefresh();
    void onLoadMore();
}
