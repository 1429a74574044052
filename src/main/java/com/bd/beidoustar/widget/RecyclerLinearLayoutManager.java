/*
 * Adds only a Context constructor to LinearLayoutManager, so lists get its default vertical
 * layout.
 */
package com.bd.beidoustar.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 列表统一使用的竖直 LinearLayoutManager；个别页面匿名继承它来关闭自身滚动。
 */
public class RecyclerLinearLayoutManager extends LinearLayoutManager {

    public RecyclerLinearLayoutManager(Context context) {
        super(context);
    }
}
