package com.gallabex.house.mys.clean.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.gallabex.house.mys.clean.common.BaseActivity;
import com.gallabex.house.mys.clean.pad.qa.logging.Logger;
import com.gallabex.house.clean.text.StringDecryptor;

/**
 * The launcher. Opened with no extras it opens the home screen; opened by the notification bar, the quick
 * clean, the unlock clean or the lock screen with the source screen and the simple name of a target screen,
 * it opens that screen and hands the source on. Then it finishes.
 */
public class StartupActivity extends BaseActivity {
    private static final String TAG = StartupActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent from = getIntent();
        String source = from.getStringExtra(StringDecryptor.decrypt(""));
        String target = from.getStringExtra(StringDecryptor.decrypt(""));
        Logger.log(TAG, source + " -> " + target);

        Intent intent = new Intent(this, MainActivity.class);
        String targetClass = findActivity(target);
        if (targetClass != null) {
            intent.setClassName(this, targetClass);
            intent.putExtra(StringDecryptor.decrypt(""), source);
        }
        startActivity(intent);
        finish();
    }

    /**
     * @return the class name of the app's activity whose simple name is {@code simpleName}, or null
     */
    private String findActivity(String simpleName) {
        if (simpleName == null || simpleName.length() == 0) {
            return null;
        }
        try {
            ActivityInfo[] activities = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            if (activities != null) {
                for (ActivityInfo info : activities) {
                    if (info.name.endsWith("." + simpleName)) {
                        return info.name;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError(TAG, e.toString());
        }
        return null;
    }
}
