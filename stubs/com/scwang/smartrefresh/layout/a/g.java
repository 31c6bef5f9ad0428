/* Stand-in for SmartRefreshLayout 1.x: a refresh header. */
package com.scwang.smartrefresh.layout.a;

public interface g {
}
