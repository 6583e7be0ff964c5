package com.gallabex.house.mys.clean.main;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The launch modes of the optional features, as the remote config sets them: 0 off, 1 on, 2 on with its
 * switch shown in the settings. The stored keys keep their ordinal names: primary is the lock screen,
 * secondary the home shortcut, tertiary the clean on unlock, quaternary the clean on boot and quinary the
 * notification bar.
 */
public class LaunchModeHelper {

    public static final String PREFS_NAME = "launch_modes";
    public static final String KEY_LOCK_SCREEN = "primary";
    public static final String KEY_SHORTCUT = "secondary";
    public static final String KEY_UNLOCK_CLEAN = "tertiary";
    public static final String KEY_BOOT_CLEAN = "quaternary";
    public static final String KEY_NOTIFICATION_BAR = "quinary";
    public static final String KEY_WATCH = "watch";
    public static final int DEFAULT_MODE = 2;

    private static int getMode(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getInt(key, DEFAULT_MODE);
    }

    public static int getLockScreenMode(Context context) {
        return getMode(context, KEY_LOCK_SCREEN);
    }

    public static int getShortcutMode(Context context) {
        return getMode(context, KEY_SHORTCUT);
    }

    public static int getUnlockCleanMode(Context context) {
        return getMode(context, KEY_UNLOCK_CLEAN);
    }

    public static int getBootCleanMode(Context context) {
        return getMode(context, KEY_BOOT_CLEAN);
    }

    public static int getNotificationBarMode(Context context) {
        return getMode(context, KEY_NOTIFICATION_BAR);
    }

    public static boolean isLockScreenActive(Context context) {
        return getLockScreenMode(context) != 0;
    }

    public static boolean isShortcutActive(Context context) {
        return getShortcutMode(context) != 0;
    }

    public static boolean isBootCleanActive(Context context) {
        return getBootCleanMode(context) != 0;
    }

    /** Whether a finish page opens its full-screen ad. */
    public static boolean isWatchEnabled(Context context) {
        return getMode(context, KEY_WATCH) != 0;
    }
}
