/*
 * Reads a value from Android's secure system settings through the content resolver and returns it
 * lowercased, or an empty string if anything throws.
 */
package com.gallabex.house.mys.clean.browser.X5helper;

import android.content.Context;
import android.provider.Settings;

import com.gallabex.house.clean.text.StringDecryptor;

public class SecureSettings {
    public static String getSearchExtraValue(Context context) {
        try {
            // A missing setting comes back as null, toLowerCase then throws, and the catch turns
            // that into the empty result.
            return Settings.Secure.getString(context.getContentResolver(), StringDecryptor.decrypt("")).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String getSearchParamValue(Context context) {
        return "";
    }
}
