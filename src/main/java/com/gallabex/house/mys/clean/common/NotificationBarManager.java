package com.gallabex.house.mys.clean.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.fboost.PBActivity;
import com.gallabex.house.mys.clean.hmanager.AppManageActivity;
import com.gallabex.house.mys.clean.main.App;
import com.gallabex.house.mys.clean.main.LaunchModeHelper;
import com.gallabex.house.mys.clean.main.MainActivity;
import com.gallabex.house.mys.clean.main.StartupActivity;
import com.gallabex.house.mys.clean.pad.qa.location.LocationInfoBean;
import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.clean.stats.ShortcutAndKeyguardPrefs;
import com.gallabex.house.mys.clean.vjunk.JCActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class NotificationBarManager {

    private static final int MSG_REFRESH_NOTIFICATION = 1;
    private static final int NOTIFICATION_ID = 10002;

    private final BroadcastReceiver receiver = new ActionReceiver();
    private static NotificationBarManager instance = null;
    private SecuritySupportService service;
    private boolean optimizing = false;
    private long startTime = 0;
    private int progress;
    private Handler handler = new NotifyHandler(this);

    private static final String closeAction = StringDecryptor.decrypt("") + App.context.getPackageName();

    private static class NotifyHandler extends Handler {
        final NotificationBarManager manager;

        NotifyHandler(NotificationBarManager manager) {
            this.manager = manager;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH_NOTIFICATION:
                    if (LaunchModeHelper.isBootCleanActive(App.context)) {
                        manager.refreshNotification();
                    }
                    break;
            }
        }
    }


    private NotificationBarManager(SecuritySupportService service) {
        this.service = service;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecryptor.decrypt(""));
        intentFilter.addAction(StringDecryptor.decrypt(""));
        intentFilter.addAction(StringDecryptor.decrypt(""));
        intentFilter.addAction(StringDecryptor.decrypt(""));
        intentFilter.addAction(closeAction);
        this.service.registerReceiver(receiver, intentFilter);
        if (LaunchModeHelper.isBootCleanActive(this.service)) {
            handler.sendEmptyMessageDelayed(MSG_REFRESH_NOTIFICATION, 500);
        }

    }

    private void showNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service);
        builder.setOngoing(true);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setWhen(startTime);
        RemoteViews remoteViews = new RemoteViews(service.getPackageName(), R.layout.notification_bar);

        remoteViews.setImageViewResource(R.id.imageView, R.drawable.logo);
        remoteViews.setTextViewText(R.id.optimize_text, service.getResources().getString(R.string.notifybar_clean));

        Intent homeIntent = new Intent(service, StartupActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        homeIntent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        homeIntent.putExtra(StringDecryptor.decrypt(""), MainActivity.class.getSimpleName());
        remoteViews.setOnClickPendingIntent(R.id.liner_main, PendingIntent.getActivity(service, 1, homeIntent, PendingIntent.FLAG_UPDATE_CURRENT));


        Intent speedIntent = new Intent(service, StartupActivity.class);
        speedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        speedIntent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        speedIntent.putExtra(StringDecryptor.decrypt(""), PBActivity.class.getSimpleName());


        remoteViews.setOnClickPendingIntent(R.id.liner_memory_speed, PendingIntent.getActivity(service, 2, speedIntent, PendingIntent.FLAG_UPDATE_CURRENT));


        Intent cleanIntent = new Intent(service, StartupActivity.class);
        cleanIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        cleanIntent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        cleanIntent.putExtra(StringDecryptor.decrypt(""), JCActivity.class.getSimpleName());

        remoteViews.setOnClickPendingIntent(R.id.liner_rubbish_clean, PendingIntent.getActivity(service, 5, cleanIntent, PendingIntent.FLAG_UPDATE_CURRENT));


        //app mgr
        Intent appIntent = new Intent(service, StartupActivity.class);
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        appIntent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        appIntent.putExtra(StringDecryptor.decrypt(""), AppManageActivity.class.getSimpleName());

        remoteViews.setOnClickPendingIntent(R.id.notify_appmanager, PendingIntent.getActivity(service, 6, appIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        //cancel
        Intent cancelIntent = new Intent(closeAction);
        remoteViews.setOnClickPendingIntent(R.id.fl_close, PendingIntent.getBroadcast(service, 6, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT));


        builder.setContent(remoteViews);
        builder.setSmallIcon(R.drawable.notification_logo);

        Notification notification = builder.build();

        notification.flags = Notification.FLAG_ONGOING_EVENT;

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, notification);
    }


    private static int reduceProgress(NotificationBarManager notificationManager, int amount) {
        return notificationManager.progress /= amount;
    }

    private class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, closeAction)) {
                if (NotificationBarManager.instance != null) {
                    NotificationBarManager.instance.cancelNotification();
                    LocationInfoBean locationInfoBean = new LocationInfoBean(App.context);
                    Map<String, String> map = new HashMap<>();
                    map.put(StringDecryptor.decrypt(""), locationInfoBean.getLocationInfo());
                    MobclickAgent.onEvent(App.context, AppConstants.eventNotificationClose, map);

                }

                ShortcutAndKeyguardPrefs.setAutoStartEnabled(context, false);
            } else {

                // actions are matched by hash first, then by the decrypted action name
                int actionIndex = -1;
                switch (action.hashCode()) {
                    case -1538406691:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                            actionIndex = 0;
                        }
                        break;
                    case -1296653402:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                            actionIndex = 2;
                        }
                        break;
                    case 522124605:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                            actionIndex = 1;
                        }
                        break;
                    case 1981657274:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                            actionIndex = 3;
                        }
                        break;
                }

                switch (actionIndex) {
                    case 0:
                        progress = intent.getIntExtra(StringDecryptor.decrypt(""), 0);

                        App.cacheCount = progress;
                        if (progress > 0) {
                            while (progress > 100)
                                reduceProgress(NotificationBarManager.this, 10);
                        }

                        switch (intent.getIntExtra(StringDecryptor.decrypt(""), 1)) {
                            case 2:
                            case 5:
                                optimizing = true;
                                break;
                            default:
                                optimizing = false;
                                break;
                        }

                        if (optimizing) {
                            switch (intent.getIntExtra(StringDecryptor.decrypt(""), 1)) {
                                default:
                                    break;
                            }

                        }

                        handler.sendEmptyMessageDelayed(MSG_REFRESH_NOTIFICATION, 500);
                        break;
                    case 2:
                        handler.sendEmptyMessageDelayed(MSG_REFRESH_NOTIFICATION, 500);
                        break;
                    case 3:
                        handler.sendEmptyMessageDelayed(MSG_REFRESH_NOTIFICATION, 500);
                        break;
                }
            }
        }
    }


    static NotificationBarManager getInstance(SecuritySupportService service) {
        if (instance != null)
            return instance;
        return instance = new NotificationBarManager(service);
    }

    private void cancelNotification() {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
    }

    void setNotificationEnabled(boolean enabled) {
        if (!enabled) {
            ShortcutAndKeyguardPrefs.setAutoStartEnabled(service, false);
            cancelNotification();
        } else {
            ShortcutAndKeyguardPrefs.setAutoStartEnabled(service, true);
            handler.sendEmptyMessageDelayed(MSG_REFRESH_NOTIFICATION, 500);
        }
    }

    /**
     * refresh and set notification
     */
    private void refreshNotification() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (ShortcutAndKeyguardPrefs.isAutoStartEnabled(service)) {
                try {
                    showNotification();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else
                cancelNotification();
        }

    }

    /**
     * release
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        cancelNotification();
        instance = null;
        try {
            service.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
