package com.gallabex.house.mys.clean.suo;

import com.gallabex.house.clean.text.StringDecryptor;

/**
 * preferences key.
 * 
 */
public class PrefKeys {
    public static final String KEY_FIRST_RUN = StringDecryptor.decrypt("");
    public static final String KEY_LOCK_TYPE = StringDecryptor.decrypt("");
    public static final String KEY_SERVICE_ENABLED = StringDecryptor.decrypt(
            "");
    public static final String KEY_PASSWORD = StringDecryptor.decrypt("");
    public static final String KEY_PASSWORD_SET_FLAG =
            StringDecryptor.decrypt("");
    public static final String KEY_LAST_UNLOCK = StringDecryptor.decrypt("");
}
