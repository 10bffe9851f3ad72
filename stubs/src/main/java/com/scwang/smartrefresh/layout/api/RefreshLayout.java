// Stand-in for SmartRefreshLayout 1.x: the layout as its listeners see it. SmartRefreshLayout is
// the one implementation.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishRefresh(int delayed);

    void finishRefresh(int delayed, boolean success);

    void finishLoadMore();

    void finishLoadMore(boolean success);

    void finishLoadMore(int delayed);

    void finishLoadMore(int delayed, boolean success, boolean noMoreData);

    void setNoMoreData(boolean noMoreData);
}
