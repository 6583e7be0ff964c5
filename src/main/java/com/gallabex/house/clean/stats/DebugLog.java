package com.gallabex.house.clean.stats;

import com.gallabex.house.mys.clean.pad.qa.logging.Logger;

/**
 * The statistics code's log; it writes through the app's {@link Logger}.
 */
public class DebugLog {

    public static void logError(String tag, String msg) {
        Logger.logError(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        Logger.logWarning(tag, msg);
    }
}
