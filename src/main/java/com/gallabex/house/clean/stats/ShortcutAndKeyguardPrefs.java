package com.gallabex.house.clean.stats;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.QuickCleanActivity;
import com.gallabex.house.mys.clean.main.App;

/**
 * The app's feature switches, remote config values, counters and timestamps, kept in one preferences file.
 */
public class ShortcutAndKeyguardPrefs {

    public static final String PREFS_NAME = "feature_prefs";
    public static final String KEY_AUTO_START = "notification_bar";
    public static final String KEY_KEYGUARD_LOCK = "keyguard_lock";
    public static final String KEY_NOTIFICATIONS = "unlock_clean";
    public static final String KEY_CLEAN_ON_BOOT = "clean_on_boot";
    public static final String KEY_SHORTCUT = "shortcut_created";
    public static final String KEY_PASSWORD_SET = "password_set";
    public static final String KEY_MODE = "mode";
    public static final String KEY_EXTRA_INT_AF = "extra_int_af";
    public static final String KEY_AD_LIFETIME = "extra_int_r";
    public static final String KEY_EXTRA_INT_I = "extra_int_i";
    public static final String KEY_EXTRA_INT_J = "extra_int_j";
    public static final String KEY_EXTRA_LONG_S = "extra_long_s";
    public static final String KEY_EVENT_COUNT = "event_count";
    public static final String KEY_DEFAULT_PACKAGE = "default_package";
    public static final String KEY_CLICKABLE_AREA = "indexed_int_";
    public static final String KEY_COUNTER = "counter_";
    public static final String KEY_LAST_TIMESTAMP = "last_timestamp";
    public static final String KEY_REFRESH_STAMP = "refresh_stamp";
    public static final String KEY_AUTO_CLEAN = "auto_clean";
    public static final String KEY_SAVED_TIMESTAMP = "saved_timestamp";

    /** Default lifetime in seconds of a loaded ad. */
    public static final int DEFAULT_AD_LIFETIME = 3600;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    private static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void incrementCounter(int which) {
        SharedPreferences prefs = prefs(App.context);
        prefs.edit().putInt(KEY_COUNTER + which, prefs.getInt(KEY_COUNTER + which, 0) + 1).apply();
    }

    public static boolean isAutoStartEnabled(Context context) {
        return prefs(context).getBoolean(KEY_AUTO_START, true);
    }

    public static void setAutoStartEnabled(Context context, boolean enabled) {
        putBoolean(context, KEY_AUTO_START, enabled);
    }

    public static boolean isKeyguardLockEnabled(Context context) {
        return prefs(context).getBoolean(KEY_KEYGUARD_LOCK, false);
    }

    public static void setKeyguardLockEnabled(Context context, boolean enabled) {
        putBoolean(context, KEY_KEYGUARD_LOCK, enabled);
    }

    public static boolean isNotificationsEnabled(Context context) {
        return prefs(context).getBoolean(KEY_NOTIFICATIONS, false);
    }

    public static void setNotificationsEnabled(Context context, boolean enabled) {
        putBoolean(context, KEY_NOTIFICATIONS, enabled);
    }

    public static boolean isCleanOnBoot(Context context) {
        return prefs(context).getBoolean(KEY_CLEAN_ON_BOOT, false);
    }

    public static void setCleanOnBoot(Context context, boolean enabled) {
        putBoolean(context, KEY_CLEAN_ON_BOOT, enabled);
    }

    public static boolean isShortcutCreated(Context context) {
        return prefs(context).getBoolean(KEY_SHORTCUT, false);
    }

    /** Puts the one-tap boost on the home screen. */
    public static void createShortcut(Context context) {
        context.sendBroadcast(shortcutIntent(context, "com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                        Intent.ShortcutIconResource.fromContext(context, R.drawable.logo))
                .putExtra("duplicate", false));
        putBoolean(context, KEY_SHORTCUT, true);
    }

    public static void removeShortcut(Context context) {
        context.sendBroadcast(shortcutIntent(context, "com.android.launcher.action.UNINSTALL_SHORTCUT"));
        putBoolean(context, KEY_SHORTCUT, false);
    }

    private static Intent shortcutIntent(Context context, String action) {
        Intent launch = new Intent(context, QuickCleanActivity.class).setAction(Intent.ACTION_MAIN);
        return new Intent(action)
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.quick_clenk_name))
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
    }

    public static boolean isPasswordSet(Context context) {
        return prefs(context).getBoolean(KEY_PASSWORD_SET, false);
    }

    public static int getMode(Context context) {
        return prefs(context).getInt(KEY_MODE, 1);
    }

    public static boolean isExtraIntAfOn(Context context) {
        return prefs(context).getInt(KEY_EXTRA_INT_AF, 0) == 1;
    }

    public static int getAdLifetimeSeconds(Context context) {
        return prefs(context).getInt(KEY_AD_LIFETIME, DEFAULT_AD_LIFETIME);
    }

    public static boolean isExtraIntIOn(Context context) {
        return prefs(context).getInt(KEY_EXTRA_INT_I, 0) == 1;
    }

    public static int getExtraIntJ(Context context) {
        return prefs(context).getInt(KEY_EXTRA_INT_J, 0);
    }

    public static long getExtraLongS(Context context) {
        return prefs(context).getLong(KEY_EXTRA_LONG_S, 0);
    }

    public static void setExtraLongS(Context context, long time) {
        putLong(context, KEY_EXTRA_LONG_S, time);
    }

    public static int getEventCount(Context context) {
        return prefs(context).getInt(KEY_EVENT_COUNT, 0);
    }

    public static String getDefaultPackageName(Context context) {
        return prefs(context).getString(KEY_DEFAULT_PACKAGE, "");
    }

    public static int getClickableArea(Context context, int page) {
        return prefs(context).getInt(KEY_CLICKABLE_AREA + page, 1);
    }

    public static long getLastTimestamp(Context context) {
        return prefs(context).getLong(KEY_LAST_TIMESTAMP, 0);
    }

    public static void setLastTimestamp(Context context, long time) {
        putLong(context, KEY_LAST_TIMESTAMP, time);
    }

    public static void setRefreshStamp(Context context, long time) {
        putLong(context, KEY_REFRESH_STAMP, time);
    }

    public static void setAutoClean(Context context, boolean on) {
        putBoolean(context, KEY_AUTO_CLEAN, on);
    }

    public static long getSavedTimestamp(Context context) {
        return prefs(context).getLong(KEY_SAVED_TIMESTAMP, 0);
    }

    public static void saveLastTimestamp(Context context, long time) {
        putLong(context, KEY_SAVED_TIMESTAMP, time);
    }
}
