package com.gallabex.house.mys.clean.common;

import com.gallabex.house.clean.text.StringDecryptor;

public class CommonKeys {
    public static final String eventAdPlacementsDone = StringDecryptor.decrypt("");
    public static final String settingsPrefsName = StringDecryptor.decrypt("");
}
