/*
 * Static helpers shared across the app that wrap SharedPreferences, package and connectivity
 * queries, and small string conversions. The generic putPref/getPref pair is the base for the
 * list, time and stored-text helpers, which all write to AppConstants.appPrefsName. The settings
 * helpers use CommonKeys.settingsPrefsName instead. A second preferences file holds a cached label
 * map, kept as one string built by mapToString and read back with parseMap. cacheAppLabels must
 * have created that string before putAppLabel can add entries to it. The package-info helpers read
 * App.context, so App must be set up before they are called.
 */
package com.gallabex.house.mys.clean.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.AppConstants;
import com.gallabex.house.mys.clean.common.CommonKeys;
import com.gallabex.house.mys.clean.main.App;
import com.gallabex.house.clean.text.StringDecryptor;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

public class AppUtils2 {

    private static final String TAG = AppUtils2.class.getSimpleName();

    public static int counter = 0;

    /**
     * Picks the typed editor method from the runtime class of object. A null value or an unlisted
     * type such as Double writes nothing, but commit still runs. commit writes synchronously and
     * its boolean result is ignored.
     */
    public static void putPref(Context ctx, String prefName, String key, Object object) {
        SharedPreferences sp = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        }
        editor.commit();
    }

    /**
     * Returns null at once when defaultValue is null, without reading the file. Otherwise the
     * type's simple name chooses which typed getter to call. If no branch matches, the result is
     * also null. A default of the wrong type is replaced by false, 0 or null. For example,
     * loadTime passes Integer 0 with Long.class, so getLong receives 0L.
     */
    public static Object getPref(Context ctx, String prefName, String key, Class<?> type, Object defaultValue) {
        if (defaultValue == null) {
            return null;
        } else {
            Object result = null;
            SharedPreferences sp = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            // Strip the "java.lang." prefix from the class name
            String valueName = type.getName().substring(10);
            // The substring(10) above turns java.lang.Boolean into Boolean. A class name shorter
            // than 10 characters, such as int.class, throws StringIndexOutOfBoundsException.
            if (valueName.equals(StringDecryptor.decrypt(""))) {
                result = sp.getBoolean(key, defaultValue instanceof Boolean ? (Boolean) defaultValue : false);
            } else if (valueName.equals(StringDecryptor.decrypt(""))) {
                result = sp.getFloat(key, defaultValue instanceof Float ? (Float) defaultValue : 0.0f);
            } else if (valueName.equals(StringDecryptor.decrypt(""))) {
                result = sp.getInt(key, defaultValue instanceof Integer ? (Integer) defaultValue : 0);
            } else if (valueName.equals(StringDecryptor.decrypt(""))) {
                result = sp.getLong(key, defaultValue instanceof Long ? (Long) defaultValue : 0L);
            } else if (valueName.equals(StringDecryptor.decrypt(""))) {
                result = sp.getString(key, defaultValue instanceof String ? (String) defaultValue : null);
            }
            return result;
        }
    }

    /**
     * Appends packageName to one separator-joined preference string, but only when it is not
     * already there. The first add to an empty list gives a string that starts with the separator.
     */
    public static void addToList(Context context, String packageName) {
        String savedList = AppUtils2.getList(context);
        String separator = StringDecryptor.decrypt("");
        // Wrapping both the search term and the list in separators makes the match whole-entry.
        // With separator S and list aSbc, adding b searches for SbS in aSbcS, finds nothing, and
        // appends b even though bc contains it.
        if (savedList != null && !(savedList + separator).contains(separator + packageName + separator)) {
            savedList += separator + packageName;
            putPref(context, AppConstants.appPrefsName, StringDecryptor.decrypt(""), savedList);
        }
    }

    /**
     * The default of "" means a missing key reads as an empty list rather than null.
     */
    public static String getList(Context context) {
        return (String) AppUtils2.getPref(context, AppConstants.appPrefsName, StringDecryptor.decrypt(""), String.class, "");
    }

    public static int getTimezoneOffset() {
        Calendar timeZone = Calendar.getInstance();
        int offsetInMillis = timeZone.get(Calendar.ZONE_OFFSET) + timeZone.get(Calendar.DST_OFFSET);
        // Integer division truncates toward zero. So UTC+5:30 with no DST (19,800,000 ms) gives 5,
        // and UTC-3:30 gives -3.
        return offsetInMillis / (1000 * 60 * 60);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network. Availability is checked as well, so
        // a network that exists but is unavailable counts as false.
        return networkinfo != null && networkinfo.isAvailable();
    }

    /**
     * Returns "" if the package lookup throws NameNotFoundException.
     */
    public static String getVersionName() {
        PackageManager manager = App.context.getPackageManager();
        String versionName = "";
        try {
            PackageInfo info = manager.getPackageInfo(App.context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * The integer versionCode is turned into a string. The result is "" on lookup failure.
     */
    public static String getVersionCode() {
        PackageManager manager = App.context.getPackageManager();
        String versionCode = "";
        try {
            PackageInfo info = manager.getPackageInfo(App.context.getPackageName(), 0);
            versionCode = info.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    /**
     * Looks up App.context's own package and returns the name from PackageInfo, or "" if the
     * lookup fails.
     */
    public static String getPackageName() {
        PackageManager manager = App.context.getPackageManager();
        String packageName = "";
        try {
            PackageInfo packageInfo = manager.getPackageInfo(App.context.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * Reads one string from this app's manifest meta-data bundle. The result is "" only when the
     * package lookup fails, and Bundle.getString gives null for an absent key.
     */
    public static String getMetaDataString() {
        PackageManager manager = App.context.getPackageManager();
        String metaData = "";
        try {
            ApplicationInfo applicationInfo = manager.getApplicationInfo(AppUtils2.getPackageName(), PackageManager.GET_META_DATA);
            metaData = applicationInfo.metaData.getString(StringDecryptor.decrypt(""));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return metaData;
    }

    /**
     * Checks the permission against this app's own package through PackageManager, not against a
     * calling process.
     */
    public static boolean hasPermission(String permission) {
        PackageManager pm = App.context.getPackageManager();
        if (pm.checkPermission(permission, App.context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }


    /***
     * 判断某个应用是否是系统应用
     */
    public static boolean isSystemApp(String packageName) {
        PackageManager pm = App.context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, 16384);
            // FLAG_SYSTEM is tested as a bit in the flags mask. A package that is not installed
            // falls through to false.
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                return true;
            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Prepends a fixed prefix from StringDecryptor to inputUri before parsing. Null input gives
     * null instead of a Uri.
     */
    public static Uri buildUri(String inputUri) {
        if (inputUri == null) {
            return null;
        }
        return Uri.parse(StringDecryptor.decrypt("") + inputUri);
    }

    public static Uri getEmptyUri(Context context) {
        context.getString(R.string.inter_nation_nal);
        return Uri.parse("");
    }

    /**
     * Formats the millisecond timestamp with a pattern from StringDecryptor, splits the text, and
     * parses the second piece as an int.
     */
    public static int getTimeField(long lastUnlockTime) {
        int hour = 0;
        try {
            Date date = new Date(lastUnlockTime);
            SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.getDefault());

            String formatted = dateFormat.format(date);
            String[] parts = formatted.split(StringDecryptor.decrypt(""));
            // A single piece (index 1 missing), non-numeric text or any other exception is
            // swallowed, and the method returns 0.
            hour = Integer.valueOf(parts[1]);

        } catch (Exception e) {
        }

        return hour;
    }

    /**
     * <br> 功能简述:map拼接成字符串
     *
     * @param map
     * @return
     */
    public static String mapToString(Map map) {
        StringBuffer sb = new StringBuffer();
        for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); ) {
            Map.Entry element = (Map.Entry) iter.next();
            // Each entry becomes key, first separator, value. The second separator goes between
            // entries, so none trails the last one. A null value is written as empty text.
            sb.append(element.getKey().toString()).append(StringDecryptor.decrypt(""))
                    .append(null == element.getValue() ? "" : element.getValue().toString())
                    .append(iter.hasNext() ? StringDecryptor.decrypt("") : "");
        }
        return sb.toString();
    }

    /**
     * <br> 功能简述:字符串解析成map
     *
     * @param str
     * @return
     */
    public static Map parseMap(String str) {
        Map map = new HashMap();
        // StringTokenizer treats every character of a delimiter string as a delimiter and skips
        // empty tokens. A key or value containing any of those characters is split apart.
        StringTokenizer st = new StringTokenizer(str, StringDecryptor.decrypt(""));
        while (st.hasMoreTokens()) {
            StringTokenizer rt = new StringTokenizer(st.nextToken(), StringDecryptor.decrypt(""));
            // An entry with no value token maps to null, so null and empty values from mapToString
            // both come back as null. Repeated keys keep the last value. A token made only of
            // second-level delimiters makes nextToken throw NoSuchElementException.
            map.put(rt.nextToken(), rt.hasMoreTokens() ? rt.nextToken() : null);
        }
        return map;
    }

    /**
     * <br> 功能简述:在后台线程中缓存已安装应用的名称
     *
     * @param ctx
     */
    public static void cacheAppLabels(final Context ctx) {
        // Runs on a new thread because it loads a label for every installed package. Callers
        // cannot tell when it finishes, and getAppLabel returns null until the string is
        // committed.
        new Thread(new Runnable() {

            @Override
            public void run() {
                SharedPreferences sharedPreferences = ctx.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                String json = sharedPreferences.getString(StringDecryptor.decrypt(""), null);
                // The map is built only when no cached string exists. After that, the cache
                // changes only through putAppLabel and removeAppLabel.
                if (json == null) {
                    Map map = new HashMap();
                    List<PackageInfo> packages = ctx.getPackageManager().getInstalledPackages(0);
                    for (int i = 0; i < packages.size(); i++) {
                        PackageInfo packageInfo = packages.get(i);
                        map.put(packageInfo.packageName, packageInfo.applicationInfo.loadLabel(ctx.getPackageManager()).toString());
                    }
                    json = mapToString(map);
                    editor.putString(StringDecryptor.decrypt(""), json);
                    editor.commit();
                }
            }
        }).start();
    }

    /**
     * <br> 功能简述:从缓存中获取程序名称
     *
     * @param packageName
     * @return
     */
    public static String getAppLabel(Context ctx, String packageName) {
        // Parses the whole cached string on every call. The result is null when the cache has not
        // been built or the package is missing from it.
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String json = sharedPreferences.getString(StringDecryptor.decrypt(""), null);
        if (json != null) {
            HashMap map = (HashMap) parseMap(json);
            if (map.containsKey(packageName)) {
                String label = (String) map.get(packageName);
                return label;
            }
        }
        return null;
    }

    /**
     * <br> 功能简述:向缓存put程序名称
     *
     * @param packageName
     */
    public static void putAppLabel(Context ctx, String packageName, String label) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String json = sharedPreferences.getString(StringDecryptor.decrypt(""), null);
        // Does nothing before cacheAppLabels has stored the string. An existing entry is never
        // overwritten, so a changed label for a known package is ignored.
        if (json != null) {
            HashMap<String, String> map = (HashMap) parseMap(json);
            if (!map.containsKey(packageName)) {
                map.put(packageName, label);
                json = mapToString(map);
                editor.putString(StringDecryptor.decrypt(""), json);
                editor.commit();
            }
        }

    }

    /**
     * <br> 功能简述:从缓存移除程序名称
     *
     * @param packageName
     * @return
     */
    public static String removeAppLabel(Context ctx, String packageName) {
        // Returns the label that was removed, or null when there is no cache or no entry. The
        // cache is rewritten only when an entry was actually removed.
        String label = null;
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        String json = sharedPreferences.getString(StringDecryptor.decrypt(""), null);
        if (json != null) {
            HashMap<String, String> map = (HashMap) parseMap(json);
            if (map.containsKey(packageName)) {
                label = (String) map.get(packageName);
                map.remove(packageName);
                json = mapToString(map);
                editor.putString(StringDecryptor.decrypt(""), json);
                editor.commit();
            }
        }

        return label;
    }

    public static void saveTime(Context context, long time) {
        AppUtils2.putPref(context, AppConstants.appPrefsName, StringDecryptor.decrypt(""), time);
    }

    public static long loadTime(Context context) {
        // The Integer 0 default is replaced inside getPref by 0L, so an unset time loads as 0.
        return (Long) AppUtils2.getPref(context, AppConstants.appPrefsName, StringDecryptor.decrypt(""), Long.class, 0);
    }


    /**
     * 返回当前的进程名
     */
    public static String getProcessName(Context context) {
        // Finds the running-process entry whose pid equals this process's pid. Returns null if
        // there is no such entry.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            try {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * <br> 功能简述:存储一个boolean类型的值
     */
    public static void saveBoolean(Context ctx, String key, boolean value) {
        // Boolean and string settings go to CommonKeys.settingsPrefsName, a different file from
        // the appPrefsName values above. A key here never collides with those.
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(CommonKeys.settingsPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * <br> 功能简述:读取一个boolean类型的值
     */
    public static boolean loadBoolean(Context ctx, String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(CommonKeys.settingsPrefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * 应用设置类数据存储
     */
    public static void saveSetting(Context ctx, String key, String value) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(CommonKeys.settingsPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String loadSetting(Context ctx, String key, String defaultValue) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(CommonKeys.settingsPrefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defaultValue);
    }


    /**
     * 验证包名
     */
    public static boolean isSamePackage() {
        // Compares the app_package_name string resource with the value of App.fakeContext.getPn().
        // equals is called on the getPn result.
        String xmlPkgName = App.context.getResources().getString(R.string.app_package_name);
        return App.fakeContext.getPn().equals(xmlPkgName);
    }

    /**
     * Stored under AppConstants.appPrefsName, and read back by loadStoredText with "" as the
     * default.
     */
    public static void saveStoredText(Context ctx, String text) {
        AppUtils2.putPref(ctx, AppConstants.appPrefsName, StringDecryptor.decrypt(""), text);
    }

    public static String loadStoredText(Context ctx) {
        return (String) AppUtils2.getPref(ctx, AppConstants.appPrefsName, StringDecryptor.decrypt(""), String.class, "");
    }
    public static int currentTimeSeconds() {
        final long unixTimeStamp = (new Date().getTime() / 1000);
        // The seconds value goes through a string into Integer.valueOf. A count above
        // Integer.MAX_VALUE throws NumberFormatException instead of wrapping.
        return Integer.valueOf(String.valueOf(unixTimeStamp));
    }
}
