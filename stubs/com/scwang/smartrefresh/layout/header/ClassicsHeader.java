/* Stand-in for SmartRefreshLayout 1.x: the classic refresh header, a plain view. */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
