/*
 * Static device queries for a cleaner UI: network presence, RAM, data-partition space, country
 * code and a per-install identifier. Memory and space values are returned in bytes, and
 * getMemoryInfoText formats them for display. getDeviceId creates its identifier once, stores it
 * in its own preferences file, and reuses it afterwards. md5 hashes the identifier's seed into a
 * hex string.
 */
package com.gallabex.house.mys.clean.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.gallabex.house.mys.clean.main.App;
import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.clean.stats.DebugLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;

public class DeviceInfo {

    private static final String TAG = DeviceInfo.class.getSimpleName();

    /************************************************************
     *                                                          *
     *                                                          *
     *                       网络状态                            *
     *                                                          *
     *                                                          *
     ***********************************************************/
    public static boolean hasNetwork() {
        // Reports no network when the app lacks the permission named by StringDecryptor, before
        // touching ConnectivityManager. Unlike AppUtils2.isNetworkAvailable, it does not check
        // isAvailable.
        if (!AppUtils2.hasPermission(StringDecryptor.decrypt(""))) {
            return false;
        }
        try {
            ConnectivityManager connMgr = (ConnectivityManager) App.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return connMgr != null && connMgr.getActiveNetworkInfo() != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /************************************************************
     *                                                          *
     *                                                          *
     *                     内存（占用）                           *
     *                                                          *
     *                                                          *
     ***********************************************************/
    public static String getMemoryInfoText(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        long avail = info.availMem; // RAM available, in bytes
        String data;
        // totalMem exists only from API 16. Newer devices show used and total joined by a
        // separator, and older ones show only available memory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            long total = info.totalMem;
            long used = total - avail;
            data = Formatter.formatFileSize(context,used) + StringDecryptor.decrypt("") + Formatter.formatFileSize(context,total);
        }else {
            data = Formatter.formatFileSize(context,avail);
        }
        return data;
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }

    /**
     * 获得系统总内存
     */
    public static long getTotalMemory(Context context) {
        // Reads the first line of a file whose path comes from StringDecryptor and takes its
        // second whitespace-separated field as kilobytes. For example, a field of 2048000 gives
        // 2048000 × 1024 = 2,097,152,000 bytes.
        long totalSize = 0;

        String path = StringDecryptor.decrypt("");
        String content = null;
        BufferedReader reader = null;
        try {
            FileReader localFileReader = new FileReader(path);
            reader = new BufferedReader(localFileReader, 8192);
            //读出第一行
            content = reader.readLine();
            //按空白拆分，取第二项
            String[] fields = content.split("\\s+");

            // The field is parsed as an Integer, so a value beyond the int range throws. That
            // exception, like a missing file or a missing field, is caught and leaves totalSize at
            // 0.
            totalSize = Integer.valueOf(fields[1]).intValue();
            reader.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return totalSize * 1024;
    }

    /************************************************************
     *                                                          *
     *                                                          *
     *                     存储空间（占用）                       *
     *                                                          *
     *                                                          *
     ***********************************************************/

    /**
     * 获取总存储空间大小
     */
    @SuppressWarnings("deprecation")
    public static long getDataTotalSpace() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // The deprecated int block getters are stored in longs before multiplying. 4096 ×
        // 1,000,000 blocks is 4,096,000,000, which would overflow an int.
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return blockSize * totalBlocks;
    }

    /**
     * 获取可用存储空间大小
     */
    @SuppressWarnings("deprecation")
    public static long getDataAvailableSpace() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return blockSize * availableBlocks;
    }


    /************************************************************
     *                                                          *
     *                                                          *
     *                     基本信息(countryCode)                 *
     *                                                          *
     *                                                          *
     ***********************************************************/


    public static String getCountryCode() {
        // Tries a string from StringDecryptor first and falls back to the default Locale's
        // country. If both are null or empty, it returns a second StringDecryptor default; any
        // other result is upper-cased.
        String cc = StringDecryptor.decrypt("");
        if (FormatUtils.isNullOrEmpty(cc)) {
            Locale locale = Locale.getDefault();
            cc = locale.getCountry();
        }
        if (FormatUtils.isNullOrEmpty(cc)) {
            return StringDecryptor.decrypt("");
        }
        cc = cc.toUpperCase();

        return cc;
    }


    /**
     * The preferences file name and the key inside it are the same text.
     */
    private static final String DEVICE_PREF = "device_id";

    private static final String KEY_DEVICE_ID = "device_id";

    public static String getDeviceId(Context mContext) {
        // An ID is generated only when none is stored: the MD5 of a random UUID plus the current
        // millis. apply writes asynchronously, and later calls return the stored value.
        String deviceId = mContext.getSharedPreferences(DEVICE_PREF, Context.MODE_PRIVATE).getString(KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(deviceId)) {
            UUID uuid = UUID.randomUUID();
            String timeStamps = System.currentTimeMillis() + "";
            deviceId = DeviceInfo.md5((uuid.toString() + timeStamps));
            mContext.getSharedPreferences(DEVICE_PREF, Context.MODE_PRIVATE).edit().putString(KEY_DEVICE_ID, deviceId).apply();
            DebugLog.logError(KEY_DEVICE_ID, deviceId);
        }
        DebugLog.logError(KEY_DEVICE_ID, deviceId);

        return deviceId;

    }


    public static String md5(String string) {
        String md5Str = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");

            byte[] bs = digest.digest(string.getBytes());

            StringBuffer hexString = new StringBuffer();
            for (byte b : bs) {
                // Masking with 0xFF turns a negative byte into 0-255, so -1 becomes ff. A single
                // digit is zero-padded, so 0x0A becomes 0a, giving 32 hex characters.
                String hex = Integer.toHexString(0xFF & b);
                if (hex.length() == 1) {
                    hexString.append(0);
                }
                hexString.append(hex);
            }
            md5Str = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // getBytes uses the platform default charset. The result is null if no MD5 provider
        // exists.
        return md5Str;

    }
}
