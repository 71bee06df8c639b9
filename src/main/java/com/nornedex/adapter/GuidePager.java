/*
 * Pages a fixed list of prebuilt views in order, relying entirely on MyOrderAdapter; the
 * constructor only forwards context and list.
 */
package com.nornedex.adapter;

import android.content.Context;
import android.view.View;

import com.nornedex.jfduser.adapter.MyOrderAdapter;

import java.util.List;

/**
 * 引导页的 ViewPager 适配器：与 MyOrderAdapter 一样，按顺序显示事先建好的页面。
 */
public class GuidePager extends MyOrderAdapter {
    public GuidePager(Context context, List<View> list) {
        super(context, list);
    }
}
