/* Stand-in for SmartRefreshLayout 1.x: the classic refresh header, a plain view. */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.a.g;

public class ClassicsHeader extends LinearLayout implements g {
    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
