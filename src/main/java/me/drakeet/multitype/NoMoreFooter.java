package me.drakeet.multitype;

/**
 * The no-more footer item of PullToRefreshRecyclerView: the "no more" row shown at the end of a list that has nothing more to load. It carries no data;
 * NoMoreFooterBinder shows it.
 */
public class NoMoreFooter {
}
