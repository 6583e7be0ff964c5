/*
 * Asks for the lock password before a locked app may be used. The target package name arrives as
 * an intent extra, and PackageManager supplies that app's icon and label for display. The keypad
 * view reports each completed entry together with an error count. A match with the saved password
 * sends an unlock broadcast naming the package and closes the screen; more than four errors launch
 * a separate intent and close it; anything else shows an error toast. Pressing back does not
 * return to the locked app and instead starts an intent built the same way as the too-many-errors
 * one.
 */
package com.gallabex.house.mys.clean.suo;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.BaseActivity;
import com.gallabex.house.mys.clean.common.util.AppUtils2;
import com.gallabex.house.mys.clean.pad.qa.logging.Logger;
import com.gallabex.house.clean.text.StringDecryptor;

/**
 * 解锁密码验证
 */
public class AppPasswordVerifyActivity extends BaseActivity {

    private TextView appNameView;
    private ImageView appIconView;
    private NumberPasswordViewApp passwordView;
    private FrameLayout adContainer;

    /**
     * Filled from the EXTRA_PACKAGE_NAME extra in onCreate and echoed back in the unlock
     * broadcast, so the receiver knows which app was unlocked.
     */
    private String packageName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_apppwd);
        Logger.logInfo(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));

        // 初始化控件
        initViews();
        Intent intent = getIntent();
        packageName = intent.getStringExtra(PrefKeys.EXTRA_PACKAGE_NAME);

        PackageManager pm = this.getPackageManager();
        Logger.logInfo(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
        // If the package is not installed, NameNotFoundException is caught and the icon and name
        // keep whatever the layout shows; the keypad still works.
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;

            Drawable icon = applicationInfo.loadIcon(pm);
            String appName = applicationInfo.loadLabel(pm).toString();

            appIconView.setImageDrawable(icon);
            appNameView.setText(appName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        Logger.logInfo(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the default handling that would finish this
        // screen never runs. Instead an intent is started with an action and three categories
        // taken from StringDecryptor.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            Logger.logInfo(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
            Intent intent = new Intent();
            intent.setAction(StringDecryptor.decrypt(""));
            intent.addCategory(StringDecryptor.decrypt(""));
            intent.addCategory(StringDecryptor.decrypt(""));
            intent.addCategory(StringDecryptor.decrypt(""));
            startActivity(intent);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    private void initViews() {
        Logger.logInfo(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
        adContainer = findViewById(R.id.ad_container);
        appIconView = findViewById(R.id.app_icon);
        appNameView = findViewById(R.id.app_name);
        passwordView = findViewById(R.id.cv_password);

        passwordView.setOnFinishInput(new NumberPasswordViewApp.OnFinishInputListener() {

            @Override
            public void onInputFinished(String psw, int errorCount) {
                // Read on every completed entry, so a password changed elsewhere applies at once;
                // the given default is used when no password has been saved.
                String savedPassword = AppUtils2.loadSetting(AppPasswordVerifyActivity.this,PrefKeys.KEY_PASSWORD, "");

                if(psw.equals(savedPassword)) {
                    ToastHelper.show(R.string.password_setting_success);
                    Logger.logInfo(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
                    Intent intent = new Intent();
                    intent.setAction(PrefKeys.ACTION_APP_UNLOCKED);
                    // setPackage limits delivery of the unlock broadcast to receivers inside this
                    // app.
                    intent.setPackage(getPackageName());
                    intent.putExtra(PrefKeys.EXTRA_PACKAGE_NAME, packageName);
                    sendBroadcast(intent);
                    finish();
                } else if(errorCount > 4) {
                    ToastHelper.show(R.string.password_mistake_five);
                    Intent intent = new Intent();
                    Logger.logInfo(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
                    intent.setAction(StringDecryptor.decrypt(""));
                    intent.addCategory(StringDecryptor.decrypt(""));
                    intent.addCategory(StringDecryptor.decrypt(""));
                    intent.addCategory(StringDecryptor.decrypt(""));
                    startActivity(intent);
                    finish();
                } else {
                    ToastHelper.show(R.string.password_setting_mistake);
                }

            }
        });
    }
}
