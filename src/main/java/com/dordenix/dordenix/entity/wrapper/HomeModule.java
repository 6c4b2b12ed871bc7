/*
 * Base for the module entity types in this package, holding per-module paging and loading status:
 * layout and template ids, head and foot flags, whether more pages exist, the current page, a
 * request timestamp and a loading state. Every field is a plain mutable value set without checks,
 * so callers must keep the fields consistent with one another.
 */
package com.dordenix.dordenix.entity.wrapper;

public class HomeModule {

    private int layout;
    private int tpl_id;

    /**
     * Head, foot and hasMore all start true, so a new module counts as having more data until a
     * caller clears hasMore.
     */
    private boolean isHead = true;

    /**
     * Integer codes for the loading state: idle 0, loading 1, failed -1. setLoadingState accepts
     * any int, so only callers keep the value within these codes.
     */
    public static class State {
        public static final int STATE_IDLE = 0;
        public static final int STATE_LOADING = 1;
        public static final int STATE_FAILED = -1;
    }

    private boolean isFoot = true;

    private boolean hasMore = true;

    /**
     * Starts at 0 and is never advanced here; callers move it forward through setCurrentPage.
     */
    private int currentPage = 0;

    private long requestTs;

    /**
     * Starts at 0, which equals State.STATE_IDLE, so a new module reads as idle.
     */
    private int LoadingState = 0;

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public int getTpl_id() {
        return tpl_id;
    }

    public void setTpl_id(int tpl_id) {
        this.tpl_id = tpl_id;
    }

    public int getLoadingState() {
        return LoadingState;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLoadingState(int loadingState) {
        LoadingState = loadingState;
    }

    public boolean isHead() {
        return isHead;
    }

    public void setHead(boolean head) {
        isHead = head;
    }

    public boolean isFoot() {
        return isFoot;
    }

    public void setFoot(boolean foot) {
        isFoot = foot;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public long getRequestTs() {
        return requestTs;
    }

    public void setRequestTs(long requestTs) {
        this.requestTs = requestTs;
    }
}
