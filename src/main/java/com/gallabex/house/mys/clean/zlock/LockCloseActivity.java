package com.gallabex.house.mys.clean.zlock;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.AppConstants;
import com.gallabex.house.mys.clean.common.BaseActivity;
import com.gallabex.house.mys.clean.main.App;
import com.gallabex.house.mys.clean.pad.qa.location.LocationInfoBean;
import com.gallabex.house.mys.clean.pad.qa.logging.Logger;
import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.clean.stats.ShortcutAndKeyguardPrefs;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class LockCloseActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = LockCloseActivity.class.getSimpleName();
    private String sourceTag;
    private LocationInfoBean locationInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turn_off);
        locationInfo = new LocationInfoBean(this);
        sourceTag = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        initViews();
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        App.instance.setScreenName(TAG);
    }

    private void initViews() {
        TextView tvDisable = findViewById(R.id.tv_disable);
        LinearLayout llNotNow = findViewById(R.id.ll_not_now);
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        tvDisable.setOnClickListener(this);
        llNotNow.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_disable:
                ShortcutAndKeyguardPrefs.setKeyguardLockEnabled(this, false);
                try {
                    Log.d(StringDecryptor.decrypt(""), Log.getStackTraceString(new Throwable()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                HashMap<String, String> map = new HashMap<>();
                map.put(StringDecryptor.decrypt(""), locationInfo.getLocationInfo());
                map.put(StringDecryptor.decrypt(""), sourceTag);
                MobclickAgent.onEvent(this, AppConstants.eventLockClose, map);
                setResult(2, new Intent());
                finish();
                break;
            case R.id.ll_not_now:
                finish();
                break;
            default:
                break;
        }
    }
}
