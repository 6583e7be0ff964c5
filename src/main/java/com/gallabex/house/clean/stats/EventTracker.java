package com.gallabex.house.clean.stats;

import android.content.Context;

import com.gallabex.house.mys.clean.pad.qa.ads.base.AdProvider;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's statistics events; each goes to the analytics SDK's {@link MobclickAgent#onEvent}.
 */
public class EventTracker {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static String getPageName(int page) {
        return "page_" + page;
    }

    public static String getSourceName(int source) {
        return "source_" + source;
    }

    public static String trackAdClosed(int page, int source, int style) {
        String key = buildKey(page, source, style);
        send("ad_close", key, null);
        return key;
    }

    public static void trackAdFilled(int page, int source, int style) {
        send("ad_filled", buildKey(page, source, style), null);
    }

    public static void trackAdClicked(int page, int source, int style) {
        send("ad_clicked", buildKey(page, source, style), null);
    }

    public static void trackAdFailed(int page, int source, int style, String reason) {
        send("ad_failed", buildKey(page, source, style), reason);
    }

    public static void trackAdShown(int page, int source, int style, long time) {
        send("ad_shown", buildKey(page, source, style), String.valueOf(time));
    }

    public static void trackFilledRecord(AdProvider provider) {
        trackRecord(provider, "filled");
    }

    public static void trackClickedRecord(AdProvider provider) {
        trackRecord(provider, "clicked");
    }

    public static void trackShownRecord(AdProvider provider) {
        trackRecord(provider, "shown");
    }

    public static void trackRecord(AdProvider provider, String what) {
        send("ad_record", getPageName(provider.getType()), what);
    }

    public static void trackEventWithValue(String event, String value) {
        send(event, value, null);
    }

    public static void trackClassEvent(Class<?> cls, String event, int page) {
        send(event, cls.getSimpleName(), getPageName(page));
    }

    public static void trackEvent(String event) {
        send(event, null, null);
    }

    private static String buildKey(int page, int source, int style) {
        return getPageName(page) + "_" + getSourceName(source) + "_" + style;
    }

    private static void send(String event, String key, String value) {
        if (appContext == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        if (key != null) {
            map.put("key", key);
        }
        if (value != null) {
            map.put("value", value);
        }
        MobclickAgent.onEvent(appContext, event, map);
    }
}
