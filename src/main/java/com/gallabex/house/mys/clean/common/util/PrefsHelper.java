/*
 * Wraps one private SharedPreferences file that stores an int and a timestamp. The int is saved
 * and read through keys from StringDecryptor, and the timestamp drives a three-day expiry check.
 */
package com.gallabex.house.mys.clean.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.gallabex.house.clean.text.StringDecryptor;

import java.util.Date;

public class PrefsHelper {

    public static int getStoredInt(Context context) {
        // Gives 0 when nothing has been stored yet.
        return getPrefs(context).getInt(StringDecryptor.decrypt(""), 0);
    }

    public static long getStoredLong(Context context) {
        return getPrefs(context)
                .getLong(StringDecryptor.decrypt(""), 0);
    }

    /**
     * Every helper here opens the same private preferences file, so they all read and write shared
     * state.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(
                StringDecryptor.decrypt(""),
                Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getPrefs(context).edit();
    }

    /* true when no time is stored or at least three days have passed since it */
    public static boolean isExpired(Context mContext) {
        // Three days is 1000*60*60*24*3 = 259,200,000 ms, which still fits in an int. A stored
        // value of 0, meaning never set, counts as expired.
        return getStoredLong(mContext) == 0
                || (new Date().getTime() - getStoredLong(mContext) >= 1000 * 60 * 60 * 24 * 3);
    }

    //save data
    public static void saveInt(Context context, int resId) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt(StringDecryptor.decrypt(""), resId);
        // commit writes to disk before it returns, and its boolean result is ignored.
        editor.commit();
    }

}
