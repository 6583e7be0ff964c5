package com.gallabex.house.mys.clean.pad.qa.location;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The location info that the remote config leaves in the preferences ("" until it has been loaded).
 */
public class LocationInfoBean {

    public static final String PREFS_NAME = "location_info";
    public static final String KEY_INFO = "info";

    private final SharedPreferences prefs;

    public LocationInfoBean(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getLocationInfo() {
        return prefs.getString(KEY_INFO, "");
    }
}
