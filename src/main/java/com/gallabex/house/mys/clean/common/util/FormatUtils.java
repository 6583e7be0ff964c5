package com.gallabex.house.mys.clean.common.util;

import android.content.Context;
import android.os.Build;

import com.gallabex.house.clean.text.StringDecryptor;

public class FormatUtils {

    public static boolean isNullOrEmpty( final CharSequence target) {
        return (target == null || target.equals("") || target.equals(StringDecryptor.decrypt("")));
    }

    public static String formatSize(Context context, long size) {
        if (Build.MANUFACTURER.equals(StringDecryptor.decrypt(""))) {
            size = (long) (((double) size) * 1.073742d);
        }
        return StorageScanner.formatSize(context, size);
    }

}
