package com.gallabex.house.mys.clean.hmanager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** 软件管理的列表, 第一次加载时播放 layout 动画. */
public class AnimListView extends ListView {
    public AnimListView(Context context) {
        super(context);
    }

    public AnimListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
