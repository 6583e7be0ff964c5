package com.gallabex.house.mys.clean.zlock;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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

public class LockOpenActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = LockOpenActivity.class.getSimpleName();
    private LocationInfoBean locationInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        locationInfo = new LocationInfoBean(this);
        initViews();
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        App.instance.setScreenName(TAG);
    }

    private void initViews() {
        ImageView cancel = findViewById(R.id.cancel_button);
        TextView tvEnable = findViewById(R.id.ok_button);
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        cancel.setOnClickListener(this);
        tvEnable.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok_button:
                ShortcutAndKeyguardPrefs.setKeyguardLockEnabled(this, true);
                HashMap<String, String> map = new HashMap<>();
                map.put(StringDecryptor.decrypt(""), locationInfo.getLocationInfo());
                Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                MobclickAgent.onEvent(this, AppConstants.eventLockOpen, map);
                finish();
                break;
            case R.id.cancel_button:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        super.onBackPressed();
        finish();
    }
}
