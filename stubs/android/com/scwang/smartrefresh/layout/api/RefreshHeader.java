// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): the header marker interface.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
