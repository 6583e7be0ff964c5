/*
 * Keeps running in the background and, while the screen is on, checks every 200 ms which package
 * is in front. If that package is in the locked set and has not been unlocked since the screen
 * last turned off, the service starts AppPasswordVerifyActivity for it. The locked set is loaded
 * from LockedAppStore and reloaded whenever a content observer sees a change under the store's
 * URI. A receiver records unlocked packages, restarts polling on screen-on, and on screen-off
 * clears the unlocked list and stops polling, so apps must be verified again after the screen
 * turns off.
 */
package com.gallabex.house.mys.clean.suo;

import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.gallabex.house.clean.text.StringDecryptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SortedMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * 监听前台应用，遇到加锁应用时开启密码验证界面
 */

public class AppLockService extends Service {

    /**
     * 解锁广播的签名级权限（见AndroidManifest.xml）
     */
    private static final String UNLOCK_PERMISSION = "com.gallabex.house.mys.clean.permission.APP_UNLOCK";

    /**
     * 所有需要加锁APP集合
     */
    private List<String> lockedPackages = null;

    /**
     * 开启应用验证界面，解锁应用的包名集合
     */
    private List<String> unlockedPackages = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Handles the unlock, screen-on and screen-off broadcasts; it is registered in onCreate and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver screenReceiver;

    /**
     * Holds the last value found; when a usage query finds nothing, it stays unchanged and that
     * package is checked again.
     */
    private String lastUsedPackage;

    /**
     * 监听上层显示的应用包名，是否为加锁应用
     */
    private String topPackage;

    /**
     * Replaced together with timer on each startMonitor, because a cancelled Timer can't be
     * scheduled again.
     */
    private TimerTask checkTask;

    private Timer timer;

    /**
     * 数据存储
     */
    private LockedAppStore lockStore = null;

    /**
     * 应用包名验证界面
     */
    private Intent verifyIntent;

    private ContentObserver lockObserver;

    @Override
    public void onCreate() {
        Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        super.onCreate();
        lockObserver = new ContentObserver(new Handler()){
            @Override
            public void onChange(boolean selfChange) {
                // The observer swaps in a new list rather than changing the old one, so the timer
                // thread reads either the old list or the new one.
                lockedPackages = lockStore.getAllApps();
            }

            @Override
            public void onChange(boolean selfChange, Uri uri) {
                lockedPackages = lockStore.getAllApps();
            }
        };
        Uri uri = Uri.parse(StringDecryptor.decrypt("") + LockedAppStore.class.getName());
        // Passing true for notifyForDescendants makes changes to any URI below the store's URI
        // trigger a reload as well.
        getContentResolver().registerContentObserver(uri, true, lockObserver);
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                if (PrefKeys.ACTION_APP_UNLOCKED.equals(intent.getAction())) {
                    String pkg = intent.getStringExtra(PrefKeys.EXTRA_PACKAGE_NAME);
                    // Stays unlocked until the next screen-off; the list is not checked first, so
                    // the same package can be added more than once.
                    unlockedPackages.add(pkg);
                    //当设备屏幕开启，锁定数据才开始监听
                } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    startMonitor();
                    //当设备屏幕关闭停止监听
                } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    unlockedPackages.clear();
                    stopMonitor();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(PrefKeys.ACTION_APP_UNLOCKED);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        //监听锁屏广播和解锁广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the receiver is registered as not exported.
            registerReceiver(screenReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            //只接收本应用（同签名）或系统发出的广播
            registerReceiver(screenReceiver, filter, UNLOCK_PERMISSION, null);
        }
        lockStore = new LockedAppStore(getBaseContext());
        lockedPackages = lockStore.getAllApps();
        // The locked set is loaded before this call, and the first check runs 500 ms after it.
        startMonitor();
    }


    /**
     * 开启循环任务，实时监听本地加锁应用数据
     */
    private void startMonitor() {
        try {
            // Cancelling the previous task and timer first means repeated screen-on broadcasts
            // leave only one polling loop running.
            if (checkTask != null) {
                checkTask.cancel();
                checkTask = null;
            }
            if (timer != null) {
                Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                timer.cancel();
                timer = null;
            }

            /**
             * 检索当前上层显示应用的包名，
             * 如果该包名存在于加锁数据里边且尚未解锁，则开启验证界面
             */
            checkTask = new TimerTask() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        // Before Lollipop the running-task list gives the front activity directly;
                        // later versions rely on usage statistics.
                        topPackage = getTopPackage(getBaseContext());
                    } else {
                        updateLastUsedPackage();
                        topPackage = lastUsedPackage;
                    }

                    // While a locked package stays in front and is not yet unlocked, each 200 ms
                    // tick starts the verify screen again, until an unlock broadcast adds that
                    // package.
                    if (lockedPackages.contains(topPackage)) {//如果栈顶包名存在于加锁应用集合，
                        if (unlockedPackages.contains(topPackage)) {
                            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        } else {
                            //开启应用包名验证界面
                            verifyIntent = new Intent(getBaseContext(),
                                    AppPasswordVerifyActivity.class);
                            verifyIntent.putExtra(PrefKeys.EXTRA_PACKAGE_NAME, topPackage);
                            // NEW_TASK is needed to start an activity from a service context.
                            verifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(verifyIntent);
                        }
                    }
                }
            };

            //开启timer
            timer = new Timer();
            // The first check runs after 500 ms and then every 200 ms, on the Timer's own thread.
            timer.schedule(checkTask, 500, 200);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止任务监听
     */

    private void stopMonitor() {
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (checkTask != null) {
                checkTask.cancel();
                Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                checkTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateLastUsedPackage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UsageStatsManager usm = (UsageStatsManager) this.getSystemService(Context.USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();
            // Only stats from the last 10 seconds (1000 * 10 ms) are queried; if nothing was used
            // in that window, lastUsedPackage keeps its old value.
            List<UsageStats> appList = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 10, time);
            if (appList != null) {
                // Keyed by last-used time, so lastKey gives the most recently used package; an
                // entry with the same time replaces the earlier one in the loop.
                SortedMap<Long, UsageStats> mySortedMap = new TreeMap<Long, UsageStats>();
                for (UsageStats usageStats : appList) {
                    mySortedMap.put(usageStats.getLastTimeUsed(), usageStats);
                }
                if (!mySortedMap.isEmpty()) {
                    Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    lastUsedPackage = mySortedMap.get(mySortedMap.lastKey()).getPackageName();
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    public static String getTopPackage(Context cxt) {
        ActivityManager activityManager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        // Only one task is requested, and its top activity names the package in front.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        ComponentName componentName = tasks.get(0).topActivity;
        Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        return componentName.getPackageName();
    }


    @Override
    public void onDestroy() {
        Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // Polling stops first, then the receiver and the observer are unregistered.
        stopMonitor();
        unregisterReceiver(screenReceiver);
        getContentResolver().unregisterContentObserver(lockObserver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

}
