/*
 * Screen for setting the password. On creation it marks `KEY_PASSWORD_SET_FLAG` as true and reads
 * the `sourceFrom` extra. It then waits for the keypad to report completion; a correct completion
 * opens `BookmarkListActivity` with `CLEAR_TOP` and closes this screen. Back and title clicks go
 * through `onBackPressed`, which may route to `MainActivity` first.
 */
package com.gallabex.house.mys.clean.suo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.BaseActivity;
import com.gallabex.house.mys.clean.browser.bookmark.BookmarkListActivity;
import com.gallabex.house.mys.clean.common.util.AppUtils2;
import com.gallabex.house.mys.clean.main.MainActivity;
import com.gallabex.house.mys.clean.pad.qa.logging.Logger;
import com.gallabex.house.clean.text.StringDecryptor;

/**
 * 密码设置界面类
 * @see BaseActivity
 */
public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private int stage = 1; // 状态
    private String sourceFrom = "";
    private NumberPasswordView passwordView; // 密码输入键盘

    /**
     * Starts the screen with no extras, so `sourceFrom` will be null in `onCreate`; `setpwdNew` is
     * not read.
     */
    public static void start(Activity activity, int setpwdNew) {
        activity.startActivity(new Intent(activity, SetPasswordActivity.class));
        Logger.logWarning(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }
    /**
     * 界面开始
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_lock_password_set);
        Logger.logWarning(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // Null when absent; `onBackPressed` compares with `equals` on the constant side, so null
        // simply matches neither value.
        sourceFrom = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        // 将已设置启动密码的标志修改为true
        AppUtils2.saveBoolean(this, PrefKeys.KEY_PASSWORD_SET_FLAG, true);
        findViewById(R.id.rl_title).setOnClickListener(this);
        passwordView = findViewById(R.id.cv_password);
        passwordView.setCompletedListener(new NumberPasswordView.CompletedListener() {

            @Override
            public void onCompleted(boolean isRight) {
                // Only a true result acts; a false result leaves the user on this screen.
                if (isRight) {
                    Intent intent = new Intent(SetPasswordActivity.this, BookmarkListActivity.class);
                    // `CLEAR_TOP` lets an existing bookmark list instance in the task be reused,
                    // with the activities above it removed, instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(
                            StringDecryptor.decrypt(""),
                            sourceFrom);
                    Logger.logWarning(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    SetPasswordActivity.this.startActivity(intent);
                    SetPasswordActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same two source values as the verify screen; for either one, `MainActivity` is started
        // before this screen is closed by `super.onBackPressed()`.
        if (StringDecryptor.decrypt("").equals(sourceFrom) ||
                StringDecryptor.decrypt("").equals(sourceFrom)) {
            Intent intent = new Intent(SetPasswordActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            Logger.logWarning(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            startActivity(intent);
        }
        super.onBackPressed();
    }


    /**
     * View点击事件处理
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Clicking the title bar is handled exactly like the back key.
            case R.id.rl_title:
                Logger.logWarning(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                onBackPressed();
                break;

        }
    }
}
