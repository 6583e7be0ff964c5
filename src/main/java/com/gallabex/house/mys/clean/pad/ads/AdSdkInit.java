/*
 * Sets up the analytics and event-tracking SDKs and MoPub location handling in every process that
 * calls init. Then, only in the process whose name matches the package name, it loads remote
 * config when needed and syncs info. AdKeyProvider.appContext is assigned first, so the SDK steps
 * receive the application context rather than the caller's Context.
 */
package com.gallabex.house.mys.clean.pad.ads;

import android.content.Context;
import android.text.TextUtils;

import com.gallabex.house.mys.clean.common.util.AppUtils2;
import com.gallabex.house.mys.clean.pad.qa.location.LocationInfoBean;
import com.gallabex.house.mys.clean.pad.qa.remote.InfoUpdater;
import com.mopub.common.MoPub;
import com.umeng.analytics.MobclickAgent;

/**
 * 广告SDK初始化
 */
public class AdSdkInit {
    public static void init(Context context) {
        //持有Application Context
        AdKeyProvider.appContext = context.getApplicationContext();
        //初始化UmengSDK
        initUmeng(AdKeyProvider.appContext);
        //初始化EventTracker
        com.gallabex.house.clean.stats.EventTracker.init(AdKeyProvider.appContext);
        //MoPub 位置设置
        MoPub.setLocationAwareness(MoPub.LocationAwareness.TRUNCATED);
        // With TRUNCATED awareness, MoPub cuts the coordinates it sends to this many decimal
        // places, here 4.
        MoPub.setLocationPrecision(4);
        String currProcessName = AppUtils2.getProcessName(context);
        String packageName = AppUtils2.getPackageName();
        //仅在主进程中执行
        if (currProcessName != null && currProcessName.equalsIgnoreCase(packageName)) {
            preloadAds(context);
        }
    }

    private static void initUmeng(Context context) {
        //设置场景类型为普通场景
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        //关闭调试模式
        MobclickAgent.setDebugMode(false);
        //开启日志信息加密
        MobclickAgent.enableEncrypt(true);
        //关闭Activity时长统计
        MobclickAgent.openActivityDurationTrack(false);
    }

    /**
     * 位置信息为空时先加载配置, 然后同步信息
     *
     * @param context 上下文
     */
    private static void preloadAds(Context context) {
        LocationInfoBean locationInfo = new LocationInfoBean(context);
        // TextUtils.isEmpty treats null and empty alike. In that case loadConfig is called before
        // syncInfo; otherwise only syncInfo runs. Both calls pass the simple class name of the
        // Application object.
        if (TextUtils.isEmpty(locationInfo.getLocationInfo())) {
            com.gallabex.house.mys.clean.pad.qa.remote.ConfigLoader.getInstance(context).loadConfig();
            InfoUpdater.getInstance(context, context.getApplicationContext().getClass().getSimpleName()).syncInfo();
        } else {
            InfoUpdater.getInstance(context, context.getApplicationContext().getClass().getSimpleName()).syncInfo();
        }
    }
}
