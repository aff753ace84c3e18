// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): what listeners get to steer the layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadmore();

    RefreshLayout finishLoadmore(boolean success);

    RefreshLayout setLoadmoreFinished(boolean finished);

    RefreshLayout setPrimaryColorsId(int... primaryColorId);
}
