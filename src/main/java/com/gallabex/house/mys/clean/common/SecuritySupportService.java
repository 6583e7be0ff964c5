package com.gallabex.house.mys.clean.common;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.gallabex.house.mys.clean.common.events.NotificationSwitchEvent;
import com.gallabex.house.mys.clean.main.App;
import com.gallabex.house.mys.clean.main.LaunchModeHelper;
import com.gallabex.house.mys.clean.pad.qa.location.LocationInfoBean;
import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.mys.clean.pad.qa.wai.z.CallLogMonitor;
import com.gallabex.house.mys.clean.pad.qa.wai.z.WeatherService;
import com.gallabex.house.mys.clean.pad.qa.yj.GgCacheService;
import com.gallabex.house.clean.stats.ShortcutAndKeyguardPrefs;
import com.gallabex.house.mys.clean.zlock.ScreenUnlockMonitor;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecuritySupportService extends Service {

    private static final String tagName = SecuritySupportService.class.getSimpleName();
    /**
     * lock state manager
     */
    private ScreenUnlockMonitor lockManager;
    /**
     * notification manager
     */
    private NotificationBarManager notificationBar;
    private CallLogMonitor weatherManager;
    private final Handler handler = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        LocationInfoBean locationInfoBean = new LocationInfoBean(this);
        Map<String, String> map = new HashMap<>();
        map.put(StringDecryptor.decrypt(""), locationInfoBean.getLocationInfo());
        map.put(StringDecryptor.decrypt(""), App.serviceFlag + "");
        MobclickAgent.onEvent(this, AppConstants.eventServiceStart, map);
        lockManager = ScreenUnlockMonitor.getInstance(this);
        notificationBar = NotificationBarManager.getInstance(this);

        Log.e(tagName, StringDecryptor.decrypt(""));

        startForegroundCompat();

        weatherManager = CallLogMonitor.getInstance(this);
        weatherManager.register();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        switch (App.serviceFlag) {
            case 2:
            case 3:
                MobclickAgent.onResume(this);
                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                break;
        }

        if (ShortcutAndKeyguardPrefs.getMode(this) == 1) {
            this.startService(new Intent(this, GgCacheService.class));
        }

        if (ShortcutAndKeyguardPrefs.isExtraIntAfOn(this)) {
            this.startService(new Intent(this, WeatherService.class));
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (LaunchModeHelper.isBootCleanActive(this)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setNotificationEnabled(false);
                    setNotificationEnabled(true);
                }
            }, 1000);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void setNotificationEnabled(boolean enabled) {
        notificationBar.setNotificationEnabled(enabled);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(NotificationSwitchEvent event) {
        try {
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            //if true, start notification, otherwise remove notification
            notificationBar.setNotificationEnabled(event.getFlag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * running as foreground-service
     */
    private void startForegroundCompat() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                final int notifyServiceId = 9527518;
                startForeground(notifyServiceId, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        stopForeground(true);
        handler.removeCallbacksAndMessages(null);
        if (lockManager != null) {
            lockManager.release();
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        if (notificationBar != null) {
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            notificationBar.release();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (weatherManager != null) {
            weatherManager.unregister();
        }

        Log.e(tagName, StringDecryptor.decrypt(""));
        super.onDestroy();
    }
}
