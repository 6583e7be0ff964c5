/*
 * Queries the package manager for installed packages and returns the names of those whose
 * application flags mark them as system apps, skipping any name found in the list returned by
 * StringLists.getSystemPackageWhitelist. Two further methods each build a fixed set of names by
 * passing constant strings through StringDecryptor.decrypt. No state is kept between calls, so
 * every call re-queries or re-decrypts and hands back a new HashSet that the caller owns and may
 * change. The query method swallows every exception, so callers get a partial or empty set rather
 * than an error.
 */
package com.gallabex.house.mys.clean.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.gallabex.house.clean.text.StringDecryptor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stateless holder of static methods; the private flag test is used only by the query method,
 * which is the only method here that touches the package manager.
 */
public class PackageUtils {
    /**
     * 获取系统应用的包名，并剔除白名单中的应用
     * @param context Context
     * @return Set of String
     */
    public static Set<String> getNonWhitelistedSystemPackages(Context context) {
        // 创建一个空的集合，用于存储系统应用的包名
        Set<String> systemPackages = new HashSet<String>();

        // One try covers the whole scan, so any failure stops the loop; names added before the
        // failure stay in the returned set.
        try {
            // 获取应用管理器
            PackageManager pm = context.getPackageManager();
            // 获取所有安装的应用信息
            List<PackageInfo> packages = pm.getInstalledPackages(0);

            // 遍历所有安装的应用信息
            int n = packages.size();
            // The whitelist is fetched once, before the loop, and reused for every package;
            // contains on an ArrayList compares entry by entry, so 300 packages against a 50-name
            // list can take up to 15,000 string comparisons.
            ArrayList<String> whiteList = StringLists.getSystemPackageWhitelist();
            // The count is read once into n, so the loop walks exactly the list returned above. If
            // an entry's applicationInfo is null, the flag test throws NullPointerException, the
            // catch ends the scan, and the remaining packages are not checked.
            for(int i = 0; i < n; i++) {
                // 获取应用的包信息
                PackageInfo item = packages.get(i);
                // 获取应用的应用信息
                ApplicationInfo appInfo = item.applicationInfo;

                // 判断应用是否为系统应用，并检查是否在白名单中
                if (isSystemPackage(appInfo) && !whiteList.contains(appInfo.packageName)) {
                    // 将不在白名单中的系统应用的包名添加到集合中
                    systemPackages.add(appInfo.packageName);
                }
            }
        }  catch (Exception e) {
        }
        // Never null: the set is created before the try, so a failure still returns it, empty or
        // partial.
        return systemPackages;
    }

/**
 * 判断应用是否为系统应用
 * @param pkg 应用的应用信息
 * @return true 如果应用是系统应用，否则为false
 */
private static boolean isSystemPackage(ApplicationInfo pkg) {
    // 检查应用的flags属性，判断是否为系统应用
    return (pkg.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
}

    /**
     * Adds the result of 102 decrypt calls to a HashSet, so repeated decrypted values collapse and
     * the set holds at most 102 names; the result does not depend on the device or on any
     * installed package.
     */
    public static Set<String> getKnownPackages(){
        Set<String> knownSystemApps = new HashSet<> ();
        // Decryption runs again on every call because nothing is cached; a caller that needs the
        // set often should keep the returned copy.
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        // A new mutable set is returned each time, so changes made by one caller do not reach
        // later calls.
        return knownSystemApps;
    }

    /**
     * Same pattern as getKnownPackages with four decrypt calls, giving at most four names; the
     * system package scan above filters against the StringLists whitelist, not against this set.
     */
    public static Set<String> getWhitelistPackages(){
        Set<String> knownSystemApps = new HashSet<> ();
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        knownSystemApps.add (StringDecryptor.decrypt (""));
        // Each call allocates and returns a fresh set.
        return knownSystemApps;
    }

}
