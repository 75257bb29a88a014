package com.prinolor.app.lib.refreshlayout;

/**
 * Pull-to-refresh and load-more callbacks of {@link EmptyLayout}.
 */
public interface MaterialRefreshListener {

    /** Pulled down: reload from the first page. */
    void onRefresh();

    /** Scrolled past the end: load the next page. */
    void onRefreshLoadMore();
}
