package com.gallabex.house.mys.clean.common.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ProcessLister {
    public static List getRunningProcesses(final Context context) {
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningAppProcesses();
    }
}
