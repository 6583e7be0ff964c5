/*
 * Serializable holder for an app's package, label, folder and version code.
 */
package com.gallabex.house.mys.clean.common.util;

import java.io.Serializable;

public final class AppEntry implements Serializable {

    public String packageName, appName, folderPath;
    public int versionCode = 0;
}
