/*
 * Starts and stops `AppLockService` and records the on/off choice in preferences under
 * `KEY_SERVICE_ENABLED`. `enable` and `disable` first save the flag, then use `isServiceRunning`
 * to decide whether a start or stop call is needed. A single shared instance is handed out by
 * `getInstance`.
 */
package com.gallabex.house.mys.clean.suo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.gallabex.house.mys.clean.common.util.AppUtils2;

import java.util.List;

public class AppLockManager {

    private static AppLockManager instance;

    private AppLockManager() {

    }

    /**
     * The whole method is synchronized, so the inner block and second null check run while the
     * class lock is already held; the first call creates the instance and every later call returns
     * that same object.
     */
    public static synchronized AppLockManager getInstance() {
        if (instance == null) {
            synchronized (AppLockManager.class) {
                if (instance == null) {
                    instance = new AppLockManager();
                }
            }
        }
        return instance;
    }

    /**
     * 判断某服务是否正在运行
     *
     * @param serviceName 是包名+服务的类名（例如：com.demo.MyService）
     * @return 服务是否运行
     */
    public boolean isServiceRunning(Context context, String serviceName) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context
                .ACTIVITY_SERVICE);
        // Only the first 100 running services are scanned, and only the class name is compared, so
        // `serviceName` must be the fully qualified class name (for example
        // `AppLockService.class.getName()`).
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(100);
        for (ActivityManager.RunningServiceInfo r : serviceList) {
            if (serviceName.equals(r.service.getClassName())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    // 启用自动锁定服务
    public void enable(Context context) {
        // The flag is saved before the running check, so the stored choice is true even when the
        // service was already running and no start is sent.
        AppUtils2.saveBoolean(context, PrefKeys.KEY_SERVICE_ENABLED, true);
        String serviceName = AppLockService.class.getName();
        if (!isServiceRunning(context, serviceName)) {
            Intent startIntent = new Intent(context, AppLockService.class);
            context.startService(startIntent);
        }
    }

    // 停止自动锁定服务
    public void disable(Context context) {
        // The flag is cleared first; `stopService` is called only when the scan finds the service,
        // otherwise only the preference changes.
        AppUtils2.saveBoolean(context, PrefKeys.KEY_SERVICE_ENABLED, false);
        String serviceName = AppLockService.class.getName();
        if (isServiceRunning(context, serviceName)) {
            Intent stopIntent = new Intent(context, AppLockService.class);
            context.stopService(stopIntent);
        }
    }

}
