package com.gallabex.house.mys.clean.common.util;

import java.io.Serializable;

public final class ApkInfo implements Serializable {

    public String packageName, appLabel, filePath, versionName;
    public int fileSize, installState, minSdk;
}
