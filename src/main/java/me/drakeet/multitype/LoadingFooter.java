package me.drakeet.multitype;

/**
 * The loading footer item of PullToRefreshRecyclerView: the spinner row shown at the end of a list while the next page loads. It carries no data;
 * LoadingFooterBinder shows it.
 */
public class LoadingFooter {
}
