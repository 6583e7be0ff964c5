/*
 * Shared string constants: preference keys for the lock service flag, the password, the
 * password-set flag and first launch, plus an action and extra name for an unlock broadcast. Each
 * is resolved once through `StringDecryptor.decrypt` when the class is initialized.
 */
package com.gallabex.house.mys.clean.suo;

import com.gallabex.house.clean.text.StringDecryptor;

/**
 * preferences keys, and the action and extra of the unlock broadcast.
 * 
 */
public class PrefKeys {
    public static final String ACTION_APP_UNLOCKED = StringDecryptor.decrypt("");
    public static final String EXTRA_PACKAGE_NAME = StringDecryptor.decrypt("");
    public static final String KEY_SERVICE_ENABLED = StringDecryptor.decrypt(
            "");
    public static final String KEY_PASSWORD = StringDecryptor.decrypt("");
    /**
     * Written true by `SetPasswordActivity.onCreate` and false by
     * `PasswordVerifyActivity.onCreate`.
     */
    public static final String KEY_PASSWORD_SET_FLAG =
            StringDecryptor.decrypt("");
    public static final String KEY_FIRST_LAUNCH = StringDecryptor.decrypt("");
}
