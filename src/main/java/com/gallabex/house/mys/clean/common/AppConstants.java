package com.gallabex.house.mys.clean.common;

import com.gallabex.house.clean.text.StringDecryptor;

/**
 * 埋点
 */
public class AppConstants {
    public final static String appPrefsName = StringDecryptor.decrypt("");
    public final static String eventKey02 = StringDecryptor.decrypt("");
    public final static String eventKey03 = StringDecryptor.decrypt("");
    public final static String eventKey04 = StringDecryptor.decrypt("");
    public final static String eventKey05 = StringDecryptor.decrypt("");
    public final static String eventKey06 = StringDecryptor.decrypt("");
    public final static String eventKey07 = StringDecryptor.decrypt("");
    public final static String eventKey08 = StringDecryptor.decrypt("");
    public final static String eventBoostClick = StringDecryptor.decrypt("");
    public final static String eventJunkCleanClick = StringDecryptor.decrypt("");
    public final static String eventKey11 = StringDecryptor.decrypt("");
    public final static String eventLockSwitch = StringDecryptor.decrypt("");
    public final static String eventKey13 = StringDecryptor.decrypt("");
    public final static String eventKey14 = StringDecryptor.decrypt("");
    public final static String eventKey15 = StringDecryptor.decrypt("");
    public final static String eventKey16 = StringDecryptor.decrypt("");
    public final static String eventKey17 = StringDecryptor.decrypt("");
    public final static String eventKey18 = StringDecryptor.decrypt("");
    public final static String eventLockDisable = StringDecryptor.decrypt("");
    public final static String eventKey20 = StringDecryptor.decrypt("");
    public final static String eventKey21 = StringDecryptor.decrypt("");
    public final static String eventServiceStart = StringDecryptor.decrypt("");
    public final static String eventKey23 = StringDecryptor.decrypt("");
    public final static String eventKey24 = StringDecryptor.decrypt("");
    public final static String eventKey25 = StringDecryptor.decrypt("");
    public final static String eventBrowserOpenLink = StringDecryptor.decrypt("");
    public static String eventKey27 = "";
    public final static String eventKey28 = StringDecryptor.decrypt("");
    public final static String eventKey29 = StringDecryptor.decrypt("");
    public final static String eventKey30 = StringDecryptor.decrypt("");
    public final static String actionLockScreenUnlock = StringDecryptor.decrypt("");
    public final static String eventKey32 = StringDecryptor.decrypt("");
    public final static String eventKey33 = StringDecryptor.decrypt("");
    public final static String eventKey34 = StringDecryptor.decrypt("");
    public final static String eventKey35 = StringDecryptor.decrypt("");
    public final static String eventNotificationClose = StringDecryptor.decrypt("");
    public final static String eventKey37 = StringDecryptor.decrypt("");
    public final static String eventKey38 = StringDecryptor.decrypt("");
    public final static String prefsName = StringDecryptor.decrypt("");
    public final static String eventLockOpen = StringDecryptor.decrypt("");
    public final static String eventLockClose = StringDecryptor.decrypt("");
}
