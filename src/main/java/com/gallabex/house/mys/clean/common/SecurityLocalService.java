/*
 * Background service that owns the installed-app label map and several cleaning singletons.
 * onCreate registers a PackageInstallOrRemovedReceiver that points back at this service, then
 * starts three threads that run concurrently. MapLoadTask fills appLabels and sets ready,
 * SubsystemInitTask obtains the whitelist, cleaner, throttle and process managers, and
 * EngineInitTask obtains the scan manager. Getters such as getFilteredPackages and loadPackages
 * rely on SubsystemInitTask having finished, while isReady and isScannerAvailable let callers
 * check the other two tasks. onStart puts the service in the foreground with a notification, and
 * onDestroy undoes the registrations.
 */
package com.gallabex.house.mys.clean.common;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.events.MarkerA;
import com.gallabex.house.mys.clean.common.events.MarkerD;
import com.gallabex.house.mys.clean.common.events.MarkerE;
import com.gallabex.house.mys.clean.common.events.MarkerG;
import com.gallabex.house.mys.clean.common.util.ConfigManager;
import com.gallabex.house.mys.clean.common.util.StorageScanner;
import com.gallabex.house.mys.clean.fboost.bean.ProcessCleanManager;
import com.gallabex.house.mys.clean.main.App;
import com.gallabex.house.mys.clean.pad.qa.logging.Logger;
import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.mys.clean.vjunk.scan.JunkCleaner;
import com.gallabex.house.mys.clean.vjunk.scan.JunkScanManager;
import com.gallabex.house.mys.clean.vjunk.scan.RefreshThrottle;
import com.gallabex.house.mys.clean.vjunk.scan.WhitelistManager;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecurityLocalService extends Service {
    private App app;
    private ProcessCleanManager boostManager;
    private WhitelistManager junkManager;
    public JunkScanManager junkScanner;

    /**
     * False until MapLoadTask has assigned appLabels; the receiver checks it before touching the
     * map.
     */
    public boolean ready;

    /**
     * Static, so it is shared beyond this instance; assigned in SubsystemInitTask.
     */
    public static RefreshThrottle cacheManager;
    /**
     * Package name to label, wrapped as a synchronized map because the receiver writes it while
     * other threads may read it.
     */
    public Map appLabels;
    /**
     * Created in onCreate before any task starts; loadPackages fills it.
     */
    public Set<String> scannedPackages;
    public JunkCleaner junkCleaner;
    private PackageInstallOrRemovedReceiver localReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        // The back-reference is set before registration, so the very first broadcast already
        // reaches the ready check.
        localReceiver = new PackageInstallOrRemovedReceiver();
        localReceiver.securityService = this;
        IntentFilter pkgFilter = new IntentFilter();
        pkgFilter.addAction(StringDecryptor.decrypt(""));
        pkgFilter.addAction(StringDecryptor.decrypt(""));
        // Package broadcasts carry a data URI, and an IntentFilter with actions but no data scheme
        // does not match intents that carry data.
        pkgFilter.addDataScheme(StringDecryptor.decrypt(""));

        registerReceiver(localReceiver, pkgFilter);

        app = (App) getApplication();
        app.setServiceRunning(true);
        scannedPackages = new CopyOnWriteArraySet<String>();
        // Reset before the tasks start, so early broadcasts are ignored.
        ready = false;
        //加载应用集合
        new Thread(new MapLoadTask()).start();
        new Thread(new SubsystemInitTask()).start();
        new Thread(new EngineInitTask()).start();

        // Checked because onStart registers too, and EventBus rejects a second registration of the
        // same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Writes false under a boolean key in the App's global settings on each service creation.
        app.getGlobalSettingPreference().edit().putBoolean(StringDecryptor.decrypt(""), false).apply();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        app = (App) getApplication();

        // The base implementation calls onStart, which registers with EventBus and puts the
        // service in the foreground.
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    @Override
    public void onDestroy() {
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        // Null checks cover a destroy that happens before SubsystemInitTask has set these
        // managers.
        if (boostManager != null) {
            boostManager.unregister();
        }

        if (junkManager != null) {
            junkManager.unregisterBus();
        }

        // Unconditional because onCreate always registers localReceiver.
        unregisterReceiver(localReceiver);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Requires SubsystemInitTask to have set junkManager.
     */
    public Set<String> getFilteredPackages() {
        return junkManager.queryExcludedPkgs();
    }

    /**
     * The four marker subscribers run on EventBus background threads and only log.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(MarkerD event) {
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(MarkerE event) {
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(MarkerG event) {
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(MarkerA event) {
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isScannerAvailable() {
        return junkScanner != null && junkScanner.isLoaded();
    }

    public Set getPackages() {
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        return loadPackages();
    }

    /**
     * Requires junkManager. When App reports a last scan time of 0, the set is first cleared; then
     * every name from queryRawPatches is added, and the set ignores duplicates. For example, a set
     * of {a, c} with patches [a, b] becomes {a, b, c}, or {a, b} when the scan time is 0.
     */
    public Set loadPackages() {
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        List<String> pkgProfiles = junkManager.queryRawPatches();

        if (((App) getApplication()).getLastScanTime() == 0 &&
                scannedPackages != null) {
            scannedPackages.clear();
        }

        for (String pkgName : pkgProfiles) {
            scannedPackages.add(pkgName);

            Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        return scannedPackages;
    }

    public ConfigManager getSettings() {
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        return ConfigManager.getInstance();
    }

    public Map getAppLabels() {
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        return appLabels;
    }

    // Runnables
    private class SubsystemInitTask implements Runnable {
        @Override
        public final void run() {
            junkManager = WhitelistManager.getInstance(SecurityLocalService.this);
            junkManager.registerBus();

            junkCleaner = JunkCleaner.getInstance(SecurityLocalService.this);

            cacheManager = RefreshThrottle.getInstance(SecurityLocalService.this);

            boostManager = ProcessCleanManager.getInstance(SecurityLocalService.this);
            boostManager.register();
        }
    }

    private class EngineInitTask implements Runnable {
        @Override
        public final void run() {
            junkScanner = JunkScanManager.getInstance(SecurityLocalService.this);
        }
    }

    private class MapLoadTask implements Runnable {
        @Override
        public final void run() {
            // Cleared again so that, during a reload, the receiver ignores broadcasts until the
            // new map is in place.
            ready = false;
            StorageScanner utilScanner = new StorageScanner(SecurityLocalService.this);
            // ready is set only after this assignment, so the receiver never sees a null map once
            // the flag is true.
            appLabels = Collections.synchronizedMap(utilScanner.getInstalledAppNames());
            ready = true;
            try {
                Log.d(StringDecryptor.decrypt(""), Log.getStackTraceString(new Throwable()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.courgar_shield_icon_trans)
                .setTicker(StringDecryptor.decrypt(""))
                .setWhen(System.currentTimeMillis())
                .setContentTitle(StringDecryptor.decrypt(""))
                .setContentText(StringDecryptor.decrypt(""))
                .setAutoCancel(true);

        Notification notification;
        // Notification.Builder.build exists only from API 16; older versions use getNotification.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Log.d(StringDecryptor.decrypt(""), Log.getStackTraceString(new Throwable()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            notification = builder.getNotification();
        } else {
            notification = builder.build();
        }

        startForeground(0, notification);
    }
}
