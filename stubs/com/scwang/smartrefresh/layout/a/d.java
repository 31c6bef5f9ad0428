/* Stand-in for SmartRefreshLayout 1.x: makes the default refresh header. */
package com.scwang.smartrefresh.layout.a;

import android.content.Context;

public interface d {
    g a(Context context, j layout);
}
