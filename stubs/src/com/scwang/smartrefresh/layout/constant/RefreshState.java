// Stand-in for SmartRefreshLayout 1.x RefreshState (com.scwang.smartrefresh.layout.constant): the
// states the stand-in layout goes through; isOpening is true while the header is open refreshing.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None(false),
    PullDownToRefresh(false),
    ReleaseToRefresh(false),
    Refreshing(true);

    public final boolean isOpening;

    RefreshState(boolean isOpening) {
        this.isOpening = isOpening;
    }
}
