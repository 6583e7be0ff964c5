/*
 * Serializable holder for one APK rule: package, path rule, file path, name and flags.
 */
package com.gallabex.house.mys.clean.common.util;

import java.io.Serializable;

public final class ApkInfo implements Serializable {

    public String packageName, pathRule, filePath, displayName;
    public int recordType, matchType, editableFlag;
}
