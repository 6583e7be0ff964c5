/*
 * Shows the app-lock settings screen. On creation it binds the views, hides the settings button
 * and paints the lock switch from whether AppLockService is currently running. Tapping the
 * lock-service row toggles the lock through AppLockManager and repaints the switch. The
 * reset-password row opens SetPasswordActivity, and the back icon closes the screen. No on/off
 * flag is kept in a field; each paint queries the service state again.
 */
package com.gallabex.house.mys.clean.suo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.pad.qa.logging.Logger;
import com.gallabex.house.clean.text.StringDecryptor;

/**
 *应用锁设置<p>

 */
public class AppLockSettingActivity extends Activity implements View.OnClickListener {
    private ImageView backView;
    private ImageView lockSwitchView;
    private RelativeLayout lockServiceLayout;
    private RelativeLayout resetPasswordLayout;
    private TextView titleView;
    private ImageButton settingButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_lock);
        Logger.logInfo(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
        initViews();
        // Runs after initViews because it writes to lockSwitchView, which is null until the views
        // are bound.
        refreshLockState();
    }

    /**
     * 刷新应用锁开关状态
     */
    private void refreshLockState() {
        // The switch image mirrors the live service state, so it is correct even if the service
        // was stopped or started elsewhere before this screen opened.
        boolean isRunning = AppLockManager.getInstance().isServiceRunning(this, AppLockService.class.getName());
        if(isRunning) {
            lockSwitchView.setImageResource(R.drawable.switch_on);
        } else {
            lockSwitchView.setImageResource(R.drawable.switch_off);
            Logger.logInfo(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
        }
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_title);
        settingButton = findViewById(R.id.ib_setting);
        backView = findViewById(R.id.iv_back);
        Logger.logInfo(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
        lockSwitchView = findViewById(R.id.iv_applock);
        lockServiceLayout = findViewById(R.id.rl_lock_service);
        resetPasswordLayout = findViewById(R.id.rl_reset_password);
        Logger.logInfo(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));

        // This screen does not use the settings button from its layout, so it is removed from
        // view.
        settingButton.setVisibility(View.GONE);
        backView.setOnClickListener(this);
        lockServiceLayout.setOnClickListener(this);
        resetPasswordLayout.setOnClickListener(this);
    }



    /**
     * 改变应用锁开关状态
     */
    public void changeApplockStatus() {
        // Reads the running state again instead of trusting the current image, so each tap flips
        // the real state: running leads to disable and switch_off, stopped leads to enable and
        // switch_on.
        boolean isRunning = AppLockManager.getInstance().isServiceRunning(this, AppLockService.class.getName());
        if(isRunning) {
            AppLockManager.getInstance().disable(this);
            lockSwitchView.setImageResource(R.drawable.switch_off);
        } else {
            AppLockManager.getInstance().enable(this);
            lockSwitchView.setImageResource(R.drawable.switch_on);
            Logger.logInfo(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_lock_service:
                Logger.logInfo(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
                changeApplockStatus();
                break;
            case R.id.rl_reset_password:
                Intent intent = new Intent(this, SetPasswordActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
