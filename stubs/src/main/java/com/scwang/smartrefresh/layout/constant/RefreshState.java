// Stand-in for SmartRefreshLayout 1.x: the states the stand-in layout moves through, reported to
// OnMultiPurposeListener.onStateChanged.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    PullUpToLoad,
    ReleaseToLoad,
    Loading
}
