package com.gallabex.house.mys.clean.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class ApplicationFinder {
    private List<ApplicationInfo> installedApps;

    public ApplicationFinder(Context context) {
        PackageManager packageManager = context.getPackageManager();
        installedApps = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
    }

    public ApplicationInfo findByProcessName(String processName) {
        if (processName != null) {
            for (ApplicationInfo applicationInfo : installedApps) {
                if (processName.equals(applicationInfo.processName)) {
                    return applicationInfo;
                }
            }
        }
        return null;
    }

}
