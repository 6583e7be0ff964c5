package com.gallabex.house.mys.clean.common.util;

import android.content.Context;

import com.gallabex.house.mys.clean.pad.qa.location.LocationInfoBean;

public class LocationHolder {
    private static Context appContext;

    private static LocationInfoBean locationInfo;

    public static void init(Context context) {
        appContext=context;
        locationInfo=new LocationInfoBean(context);
    }
}
