/*
 * Keeps the time of the last ad refresh in a private SharedPreferences file. It also checks
 * whether a key occurs in the list string returned by AppUtils2. Every method is static
 * synchronized, so calls from different threads take the class lock one at a time. All key and
 * file names are produced by StringDecryptor when the class is initialized.
 */
package com.gallabex.house.mys.clean.pad.qa.ads.renderer;

import android.content.Context;
import android.content.SharedPreferences;

import com.gallabex.house.mys.clean.common.util.AppUtils2;
import com.gallabex.house.clean.text.StringDecryptor;

public class AdRefreshHelper {

    public static final String layoutKey = StringDecryptor.decrypt("");

    public static final String secondaryKey = StringDecryptor.decrypt("");

    public static final String tertiaryKey = StringDecryptor.decrypt("");

    public static final String quaternaryKey = StringDecryptor.decrypt("");

    private static final String prefsName = StringDecryptor.decrypt("");

    public static final String lastRefreshKey = StringDecryptor.decrypt("");

    /**
     * With no stored time the default is -1, so the first check is due. When the check is due it
     * stores 0, not the current time, so checks stay due until recordRefreshTime writes the clock.
     * The threshold is 30 * 60 * 1000 = 1,800,000 ms; for example, 31 minutes since the last write
     * gives true.
     */
    public static synchronized boolean isRefreshDue(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        long lastShow = sharedPreferences.getLong(lastRefreshKey, -1);

        long now = System.currentTimeMillis();
        boolean shouldRefresh = now - lastShow > 30 * 60 * 1000;
        if (shouldRefresh) {
            sharedPreferences.edit().putLong(lastRefreshKey, 0).commit();
        }
        return shouldRefresh;

    }

    public static synchronized boolean containsNetwork(final Context context,
            String key) {
        String list = AppUtils2.getList(context);
        // A null list gives false; otherwise this is a plain substring test over the whole list
        // string.
        return list != null && list.contains(key);
    }

    public static synchronized void recordRefreshTime(Context context) {
        context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE).edit().putLong(lastRefreshKey,
                        System.currentTimeMillis()).commit();
    }
}
