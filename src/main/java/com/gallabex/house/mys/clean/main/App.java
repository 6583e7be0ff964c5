package com.gallabex.house.mys.clean.main;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.gallabex.house.mys.clean.common.SecuritySupportService;
import com.gallabex.house.mys.clean.common.bean.TaskRecord;
import com.gallabex.house.mys.clean.common.util.KeyHolder;
import com.gallabex.house.mys.clean.common.util.LocationHolder;
import com.gallabex.house.mys.clean.common.util.StorageScanner;
import com.gallabex.house.mys.clean.pad.ads.AdSdkInit;
import com.gallabex.house.mys.clean.pad.qa.logging.Logger;
import com.gallabex.house.mys.clean.vjunk.model.BaseJunk;
import com.gallabex.house.mys.clean.zlock.LockScreenFloater;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The application: holds the app-wide state that the screens and services share.
 */
public class App extends Application {

    public static final String UNINSTALL_RESIDUAL_CACHE = "uninstall_residual_cache";
    private static final String GLOBAL_SETTINGS = "global_settings";
    /** {@link #serviceFlag} when the app itself started the support service. */
    public static final int SERVICE_FLAG_APP_START = 1;

    public static App instance;
    public static Context context;
    public static FakeContext fakeContext;
    public static int serviceFlag;
    public static int cacheCount;
    public static int lastReading;
    public static String thermalFilePath;
    public static ArrayList<TaskRecord> boostApkList;

    private String screenName;
    private ArrayList<BaseJunk> junks;
    private long lastScanTime;
    private boolean dbLoadingFinished;
    private boolean serviceRunning;
    private long fakeDataJcClean;
    private long fakeDataPbClean;
    private final HashSet observerApkList = new HashSet();
    private final Set lastScanPathList = new HashSet();

    /** Tells the package name that the app runs under. */
    public static class FakeContext {
        public String getPn() {
            return context.getPackageName();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        fakeContext = new FakeContext();
        AdSdkInit.init(this);
        LocationHolder.init(this);
        KeyHolder.loadKeyChar();
        serviceFlag = SERVICE_FLAG_APP_START;
        startService(new Intent(this, SecuritySupportService.class));
    }

    public static Context getContext() {
        return context;
    }

    public static App getInstance() {
        return instance;
    }

    /** Closes the floating window over the screens, when one is open. */
    public static void closeFloatWindow() {
        LockScreenFloater.close();
    }

    public void setScreenName(String name) {
        screenName = name;
        Logger.log(App.class.getSimpleName(), name);
    }

    public long getAppInstallTime() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public void setFake_data_jc_clean(long size) {
        fakeDataJcClean = size;
    }

    public void setFake_data_pb_clean(long size) {
        fakeDataPbClean = size;
    }

    public SharedPreferences getGlobalSettingPreference() {
        return getSharedPreferences(GLOBAL_SETTINGS, Context.MODE_PRIVATE);
    }

    /** The installed apps' labels by package name. */
    public Map getInstallAppMap() {
        return new StorageScanner(this).getInstalledAppNames();
    }

    public void setJunks(ArrayList<BaseJunk> junks) {
        this.junks = junks;
    }

    public void setLastScanTime(long time) {
        lastScanTime = time;
    }

    public long getLastScanTime() {
        return lastScanTime;
    }

    public void setDBLoadingFinished(boolean finished) {
        dbLoadingFinished = finished;
    }

    public HashSet getObserverApkList() {
        return observerApkList;
    }

    public Set getLastScanPathList() {
        return lastScanPathList;
    }

    public void setServiceRunning(boolean running) {
        serviceRunning = running;
    }
}
