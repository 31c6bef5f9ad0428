/* Stand-in for SmartRefreshLayout 1.x: a refresh layout. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
