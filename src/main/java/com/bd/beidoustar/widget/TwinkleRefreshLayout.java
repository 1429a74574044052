/*
 * Subclass of TwinklingRefreshLayout that keeps only the context-and-attributes constructor used
 * when it is inflated from XML.
 */
package com.bd.beidoustar.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * 应用内布局里使用的下拉刷新、上拉加载控件。
 */
public class TwinkleRefreshLayout extends TwinklingRefreshLayout {

    public TwinkleRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
