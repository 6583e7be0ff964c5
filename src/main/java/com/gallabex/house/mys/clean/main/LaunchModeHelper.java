package com.gallabex.house.mys.clean.main;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The launch modes of the optional features, as the remote config sets them: 0 off, 1 on, 2 on with its
 * switch shown in the settings. Primary is the lock screen, Secondary the home shortcut, Tertiary the clean
 * on unlock, Quaternary the clean on boot and Quinary the notification bar.
 */
public class LaunchModeHelper {

    public static final String PREFS_NAME = "launch_modes";
    public static final String KEY_PRIMARY = "primary";
    public static final String KEY_SECONDARY = "secondary";
    public static final String KEY_TERTIARY = "tertiary";
    public static final String KEY_QUATERNARY = "quaternary";
    public static final String KEY_QUINARY = "quinary";
    public static final String KEY_WATCH = "watch";
    public static final int DEFAULT_MODE = 2;

    private static int getMode(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getInt(key, DEFAULT_MODE);
    }

    public static int getPrimaryMode(Context context) {
        return getMode(context, KEY_PRIMARY);
    }

    public static int getSecondaryMode(Context context) {
        return getMode(context, KEY_SECONDARY);
    }

    public static int getTertiaryMode(Context context) {
        return getMode(context, KEY_TERTIARY);
    }

    public static int getQuaternaryMode(Context context) {
        return getMode(context, KEY_QUATERNARY);
    }

    public static int getQuinaryMode(Context context) {
        return getMode(context, KEY_QUINARY);
    }

    public static boolean isModeActive(Context context) {
        return getPrimaryMode(context) != 0;
    }

    public static boolean isSecondaryActive(Context context) {
        return getSecondaryMode(context) != 0;
    }

    public static boolean isQuaternaryActive(Context context) {
        return getQuaternaryMode(context) != 0;
    }

    /** Whether a finish page opens its full-screen ad. */
    public static boolean isWatchEnabled(Context context) {
        return getMode(context, KEY_WATCH) != 0;
    }
}
