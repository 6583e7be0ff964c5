package com.gallabex.house.mys.clean.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.gallabex.house.clean.text.StringDecryptor;

import java.io.File;

public final class StorageHelper {
    public static int incrementCounter(Context ctx, String key) {
        SharedPreferences prefs = ctx.getSharedPreferences(key,
                Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
        int current = prefs.getInt(StringDecryptor.decrypt(""), 0);
        prefs.edit().putInt(StringDecryptor.decrypt(""), current + 1).commit();
        return current;
    }

    public static boolean isTargetFileName( String filename) {
        if (filename.toLowerCase().endsWith(StringDecryptor.decrypt("")) || filename.toLowerCase().endsWith(StringDecryptor.decrypt(""))
                || filename.toLowerCase().endsWith(StringDecryptor.decrypt("")) || filename.toLowerCase().endsWith(StringDecryptor.decrypt(""))) {
            return true;
        }
        return false;
    }

    public static boolean saveStoragePath( Context ctx, String path) {
        File pathFile = new File(path);
          String timestamp = AppUtils.getCurrentTimestamp();
        int index = incrementCounter(ctx, timestamp);
        String dirPath = StorageConstants.primaryDirPath + StringDecryptor.decrypt("") + File.separator + timestamp;
        String filePath = dirPath + File.separator + StringDecryptor.decrypt("") + index;
        File dir = new File(dirPath);
        if (!dir.exists())
            dir.mkdirs();
        SharedPreferences prefs = ctx.getSharedPreferences(timestamp,
                Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
        prefs.edit().putString(String.valueOf(index), path).commit();
        return true;
    }
}
