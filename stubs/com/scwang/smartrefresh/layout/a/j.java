/* Stand-in for SmartRefreshLayout 1.x: a refresh layout. */
package com.scwang.smartrefresh.layout.a;

public interface j {
}
