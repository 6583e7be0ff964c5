package com.gallabex.house.mys.clean.common.util;

import android.content.Context;

import com.gallabex.house.mys.clean.vjunk.model.BaseJunk;
import com.gallabex.house.mys.clean.vjunk.model.JunkGroup;
import com.gallabex.house.mys.clean.vjunk.model.JunkItem;
import com.gallabex.house.mys.clean.vjunk.model.JunkStats;

public class JunkSizeCalculator {
    public static String formatJunkSize(JunkGroup group, String str, Context context) {
        JunkStats stats = (JunkStats) group.getData();
        if (stats != null) {
            long allSize = 0;
            for ( BaseJunk junk : group.children) {
                allSize = ((JunkItem) junk.getData()).size + allSize;
            }
            str = FormatUtils.formatSize(context, allSize);
        }
        return str;
    }
}
