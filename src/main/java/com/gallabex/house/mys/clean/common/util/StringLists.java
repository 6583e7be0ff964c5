package com.gallabex.house.mys.clean.common.util;

import com.gallabex.house.mys.clean.vjunk.scan.SystemPathList;

import java.util.ArrayList;
import java.util.List;

public final class StringLists {

    // path fragments whose findings are never reported
    public static List<String> getProtectedPaths() {
        return SystemPathList.getProtectedPaths();
    }

    public static List<String> getSystemDirNames() {
        return JunkCleaner.getSystemDirNames();
    }

    // system packages that are not kept safe from cleaning; none are listed
    public static ArrayList<String> getSystemPackageWhitelist() {
        return new ArrayList<>();
    }
}
