/*
 * Lock screen that checks an entered password before opening `BookmarkListActivity`. On creation
 * it reads the `sourceFrom` extra and clears `KEY_PASSWORD_SET_FLAG`. It then wires two checks:
 * the keypad's finish listener compares the full entry with the stored password, and a shared
 * TextWatcher moves focus through four boxes and counts entries on its own. Both checks send the
 * user to `SetPasswordActivity` after too many attempts. Back handling routes to `MainActivity`
 * for two particular `sourceFrom` values.
 */
package com.gallabex.house.mys.clean.suo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.BaseActivity;
import com.gallabex.house.mys.clean.browser.bookmark.BookmarkListActivity;
import com.gallabex.house.mys.clean.common.util.AppUtils2;
import com.gallabex.house.mys.clean.main.MainActivity;
import com.gallabex.house.mys.clean.pad.qa.logging.Logger;
import com.gallabex.house.clean.text.StringDecryptor;

/**
 * 密码输入校验界面类
 */
public class PasswordVerifyActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton settingButton; // 密码设置按钮
    private NumberPasswordView passwordView; // 密码输入键盘
    private TextWatcher textWatcher;
    private EditText input1; // 密码输入框1
    private EditText input2; // 密码输入框2
    private EditText input3; // 密码输入框3
    private EditText input4; // 密码输入框4
    /**
     * Counted only by this activity's TextWatcher, separately from the count the keypad passes to
     * the finish listener.
     */
    private int retryCount = 0; // 错误次数
    private String sourceFrom = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_pwd);
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // Null when the intent has no such extra; the comparisons in `onBackPressed` call `equals`
        // on the constant side, so a null value just fails to match.
        sourceFrom = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        // 将已设置启动密码的标志修改为false
        AppUtils2.saveBoolean(this, PrefKeys.KEY_PASSWORD_SET_FLAG, false);
        initViews();
    }

    @Override
    protected void onResume() {
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        super.onResume();
    }

    /**
     * 初始化界面显示
     */
    private void initViews() {
        settingButton = findViewById(R.id.ib_setting);

        passwordView = findViewById(R.id.cv_password);
        input1 = findViewById(R.id.et_input1);
        input2 = findViewById(R.id.et_input2);
        input3 = findViewById(R.id.et_input3);
        input4 = findViewById(R.id.et_input4);
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        createTextWatcher();
        input1.addTextChangedListener(textWatcher);
        input2.addTextChangedListener(textWatcher);
        input3.addTextChangedListener(textWatcher);
        input4.addTextChangedListener(textWatcher);
        // The settings button is hidden on this screen, so only the header click is wired.
        settingButton.setVisibility(View.GONE);
        findViewById(R.id.ll_lockhead).setOnClickListener(this);
        passwordView.setOnFinishInput(new NumberPasswordView.FinishInputListener() {
            @Override
            public void onFinishInput(String password, int retryCount) {
                // Compares the whole entry with the password saved under `KEY_PASSWORD`. On a
                // match it forwards `sourceFrom` unchanged to the bookmark list and closes this
                // screen.
                if (password.equals(AppUtils2.loadSetting(PasswordVerifyActivity.this, PrefKeys.KEY_PASSWORD, ""))) {
                    ToastHelper.show(R.string.password_setting_success);
                    Intent intent = new Intent(PasswordVerifyActivity.this, BookmarkListActivity.class);
                    intent.putExtra(
                            StringDecryptor.decrypt(""),
                            sourceFrom);
                    startActivity(intent);
                    Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    PasswordVerifyActivity.this.finish();
                } else {
                    // `retryCount` here comes from the keypad. Any value of 5 or more sends the
                    // user to `SetPasswordActivity`, carrying `sourceFrom`; lower values only show
                    // a mistake toast.
                    if (retryCount > 4) {
                        ToastHelper.show(R.string.password_mistake_five);
                        Intent setPasswordIntent = new Intent(PasswordVerifyActivity.this, SetPasswordActivity.class);
                        setPasswordIntent.putExtra(
                                StringDecryptor.decrypt(""),
                                sourceFrom);
                        startActivity(setPasswordIntent);
                        PasswordVerifyActivity.this.finish();
                    } else {
                        ToastHelper.show(R.string.password_setting_mistake);
                    }
                }
            }
        });
    }

    /**
     * 按【下一步】改换处理的输入框的效果
     */
    private void createTextWatcher() {
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 1) {
                    // 按内容所属的输入框判断：键盘自身的监听已先行移动了焦点
                    if (s == input1.getText()) {
                        input1.clearFocus();
                        input2.requestFocus();
                    } else if (s == input2.getText()) {
                        input2.clearFocus();
                        input3.requestFocus();
                    } else if (s == input3.getText()) {
                        input3.clearFocus();
                        input4.requestFocus();
                    } else if (s == input4.getText()) {
                        // Counts one attempt each time the fourth box receives a character, then
                        // returns focus to the first box for the next entry.
                        retryCount++;
                        input4.clearFocus();
                        input1.requestFocus();
                    } else {
                        input1.setText("");
                        input2.setText("");
                        input3.setText("");
                        input4.setText("");
                    }
                    // The sixth completed entry (count 6) opens `SetPasswordActivity`. Unlike the
                    // listener path, no `sourceFrom` extra is added here.
                    if (retryCount > 5) {
                        startActivity(new Intent(PasswordVerifyActivity.this, SetPasswordActivity.class));
                        PasswordVerifyActivity.this.finish();
                    }
                }
            }
        };
    }

    /**
     * 处理返回首页事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Clicking the lock header behaves like the back key.
            case R.id.ll_lockhead:
                Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // For either of the two matching sources, `MainActivity` is brought up with `CLEAR_TOP`
        // and an extra first. `super.onBackPressed()` then runs in every case, so this screen
        // still closes.
        if (StringDecryptor.decrypt("").equals(sourceFrom) || StringDecryptor.decrypt("").equals(sourceFrom)) {
            Intent intent = new Intent(PasswordVerifyActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            startActivity(intent);
        }
        super.onBackPressed();
    }

}
