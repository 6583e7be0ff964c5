/*
 * Runs the junk-scan screen. On creation it builds five fixed result groups and reads a saved time
 * and the static lastCheckStates to decide between jumping to the finish screen and starting a
 * scan. Scan progress arrives as EventBus events, which the handlers here turn into numbered
 * Messages for ScanHandler. CountHolder events set five static stage flags, and notifyScanDone
 * fires once all five are true; a 15-second delayed task forces the same end. The clean button
 * posts each checked item as a BaseJunkHolder and opens CleaningJunkActivity.
 */
package com.gallabex.house.mys.clean.vjunk;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.AppConstants;
import com.gallabex.house.mys.clean.common.BaseActivity;
import com.gallabex.house.mys.clean.common.BaseFinishActivity;
import com.gallabex.house.mys.clean.common.SecurityLocalService;
import com.gallabex.house.mys.clean.common.bean.TaskRecord;
import com.gallabex.house.mys.clean.common.events.BoostInfoHolder;
import com.gallabex.house.mys.clean.common.events.CountHolder;
import com.gallabex.house.mys.clean.common.events.JunkItemHolder;
import com.gallabex.house.mys.clean.common.events.LabelHolder;
import com.gallabex.house.mys.clean.common.events.StopScanEvent;
import com.gallabex.house.mys.clean.common.util.AppUtils2;
import com.gallabex.house.mys.clean.common.util.StorageConstants;
import com.gallabex.house.mys.clean.common.util.StorageScanner;
import com.gallabex.house.mys.clean.main.App;
import com.gallabex.house.mys.clean.main.MainActivity;
import com.gallabex.house.clean.stats.EventTracker;
import com.gallabex.house.mys.clean.pad.qa.location.LocationInfoBean;
import com.gallabex.house.mys.clean.pad.qa.logging.Logger;
import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.mys.clean.pad.qa.yj.GgCacheService;
import com.gallabex.house.mys.clean.vjunk.model.BaseJunk;
import com.gallabex.house.mys.clean.vjunk.model.BaseJunkHolder;
import com.gallabex.house.mys.clean.vjunk.model.ExpandableContent;
import com.gallabex.house.mys.clean.vjunk.model.JunkCache;
import com.gallabex.house.mys.clean.vjunk.model.JunkCounter;
import com.gallabex.house.mys.clean.vjunk.model.JunkFilter;
import com.gallabex.house.mys.clean.vjunk.model.JunkGroup;
import com.gallabex.house.mys.clean.vjunk.model.JunkItem;
import com.gallabex.house.mys.clean.vjunk.model.JunkMarker;
import com.gallabex.house.mys.clean.vjunk.model.JunkMeta;
import com.gallabex.house.mys.clean.vjunk.model.JunkReport;
import com.gallabex.house.mys.clean.vjunk.model.JunkSorter;
import com.gallabex.house.mys.clean.vjunk.model.JunkStats;
import com.gallabex.house.mys.clean.vjunk.model.JunkSupport;
import com.gallabex.house.mys.clean.vjunk.model.SizeHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import milavo.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Keeps scan progress in static fields, so the values live for the whole process rather than one
 * screen. Instance state holds the views, the adapter and the group list that ScanHandler and the
 * event handlers update.
 */
public class JCActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One flag per scan stage, in the order startScan reads them: cache, apk, residual, system
     * cache, memory. startCleaning replaces this array with the adapter's checkStates.
     * checkLastScan reads it to decide whether any stage still needs scanning.
     */
    public static boolean[] lastCheckStates = {false, false, false, false, false};
    /**
     * Stage completion flags. The CountHolder handler sets each one to true. notifyScanDone is
     * sent from there only once all five are true. startScan either resets them to false or seeds
     * them from lastCheckStates.
     */
    public static boolean isStopApkScan = false;
    public static boolean isStopSystemCacheScan = false;
    public static boolean isFinishMemScan = false;
    public static boolean isStopCacheScan = false;
    public static boolean isStopResidualScan = false;


    public static List<String> sJunkCleanCheckTableType0 = new ArrayList<>();
    public static List<String> sJunkCleanCheckTableType1 = new ArrayList<>();
    public static List<String> sJunkCleanCheckTableType2 = new ArrayList<>();

    private static final String tag = JCActivity.class.getSimpleName();
    /**
     * Byte count shown by refreshSizeText, which scales it down with shifts of 10, 20 or 30 bits.
     */
    public long totalSize;
    private App app;
    private TextView junkSizeText;
    private TextView unitText;
    private RelativeLayout scanningLayout;
    private TextView junkScanSizeText;
    private TextView junkScanUnitText;
    private ExpandableStickyListHeadersListView junkListView;
    private JunkAdapter junkAdapter;
    /**
     * Five groups built by initJunkGroups and shared with JunkAdapter. Index 0 is the group that
     * finishScanUi regroups. The same list is handed to App.setJunks, so later changes to it are
     * seen through App as well.
     */
    ArrayList<BaseJunk> junkGroups = new ArrayList<>();
    private ScanHandler scanHandler;
    private ImageView waveImage;
    ObjectAnimator rotateAnimator;
    private FrameLayout adBannerLayout;
    /**
     * Set by stopScan. Once true, BoostInfoHolder events are ignored.
     */
    private Boolean stopped = false;
    private LocationInfoBean locationInfo;
    private StorageScanner storageScanner;
    private String fromSource;
    /**
     * When true, finishScanUi clears the junk data stored in App instead of storing the new
     * results.
     */
    private boolean fromLauncher;
    /**
     * Both ready flags are volatile because the main-thread event handlers write them while the
     * polling thread in startScan reads them. Without that, the loop might never see the change.
     */
    private volatile boolean memScanReady;
    private volatile boolean scanReady;

    private List pendingItems;
    /**
     * When true, finishScanUi skips storing results in App entirely.
     */
    private boolean junkCleaned;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_clear);
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        initAd();
        fromSource = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        locationInfo = new LocationInfoBean(this);

        app = (App) getApplication();

        scanHandler = new ScanHandler(this);

        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        BaseFinishActivity.initAds(3);

        initJunkGroups();
        storageScanner = new StorageScanner(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // For one launch source, stores the current time in the app preferences under a fixed key.
        if (StringDecryptor.decrypt("").equals(fromSource)) {
            Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            long currentTimeMillis = System.currentTimeMillis();
            AppUtils2.putPref(this, AppConstants.appPrefsName, StringDecryptor.decrypt(""), Long.valueOf(currentTimeMillis));
        }

        initViews();

        startIconRotation();
        checkLastScan();

        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    /**
     * Finds the banner container and asks GgCacheService to load slot 28. showAd (from onResume)
     * displays that slot into the container, and hideAd (from onDestroy) releases it, so all three
     * must use the same slot number.
     */
    private void initAd(){
        adBannerLayout=findViewById(R.id.ad_banner_layout);
        GgCacheService.loadCache(28);
        Logger.logInfo(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
    }

    private void showAd(){
        Logger.logInfo(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
        GgCacheService.showCache(28,adBannerLayout);
    }

    private void hideAd(){
        Logger.logInfo(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
        GgCacheService.releaseCache(28);
    }

    /**
     * Uses a five-minute window, since 300000 ms is 5 × 60 × 1000. Example: the stored time was 2
     * minutes ago and all five lastCheckStates are true, so checkedCount is 5 and the user goes
     * straight to the finish screen. If only the first two are true, the scan starts with cache
     * and apk already marked done. If the stored time is older than five minutes, the saved states
     * are dropped and a full scan starts.
     */
    private void checkLastScan() {
        long lastCleanTime = AppUtils2.loadTime(this);
        if (System.currentTimeMillis() - lastCleanTime < 300000) {
            if (lastCheckStates != null) {
                int checkedCount = 0;
                for (int i = 0; i < lastCheckStates.length; i++) {
                    Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    if (lastCheckStates[i]) {
                        checkedCount++;
                    }
                }
                // Five means every stage was already cleaned within the window, so there is
                // nothing new to scan.
                if (checkedCount == 5) {
                    goFinish();
                    finish();
                } else {
                    Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    startService(new Intent(this, SecurityLocalService.class));
                    startScan(lastCheckStates);
                }
            }
        } else {
            lastCheckStates=null;
            Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            startService(new Intent(this, SecurityLocalService.class));
            startScan((boolean[]) null);
        }
    }

    /**
     * The list starts with all groups collapsed while scanning; finishScanUi expands them when
     * results are ready. The header icon's rotation mirrors each group's state: 90 degrees when
     * expanded, 0 when collapsed.
     */
    private void initViews() {
        scanningLayout = (RelativeLayout) findViewById(R.id.rl_junk_scaning);
        findViewById(R.id.junk_clear_bottom_button).setOnClickListener(this);
        findViewById(R.id.ll_title).setOnClickListener(this);
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        waveImage = (ImageView) findViewById(R.id.wave_4);
        junkListView = (ExpandableStickyListHeadersListView) findViewById(R.id.list);
        junkListView.setDivider(null);
        junkAdapter = new JunkAdapter(this, junkGroups);
        if (junkListView != null) {
            junkListView.setAdapter(junkAdapter);
            Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            junkListView.setAllCollapsed(true);
            junkListView.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
                @Override
                public void onHeaderClick(StickyListHeadersListView stickyListHeadersListView, View header, int itemPosition, long headerId, boolean currentlySticky) {
                    int rotation;
                    // Toggles the tapped group by its header id and turns the header's icon to
                    // match.
                    if (!junkListView.isItemCollapsed(headerId)) {
                        junkListView.collapseItem(headerId);
                        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        rotation = 0;
                    } else {
                        junkListView.expandItem(headerId);
                        rotation = 90;
                    }
                    header.findViewById(R.id.icon).setRotation(rotation);
                }
            });
        }
        junkSizeText = (TextView) findViewById(R.id.junk_size_text);
        unitText = (TextView) findViewById(R.id.unit);
        junkScanSizeText = (TextView) findViewById(R.id.junk_scan_size);
        junkScanUnitText = (TextView) findViewById(R.id.junk_scan_unit);

        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    @Override
    public void onBackPressed() {
        if (StringDecryptor.decrypt("").equals(fromSource) || StringDecryptor.decrypt("").equals(fromSource) || StringDecryptor.decrypt("").equals(fromSource)) {
            goHome();
            finish();
            Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return;
        }
        super.onBackPressed();
        finish();
    }

    /**
     * Builds the five groups in a fixed order: cache, obsolete APKs, residual files, ad cache,
     * memory boost. Each group's JunkStats.count holds a string resource id, and its size starts
     * at zero. Every group starts selected. The first four call resume() and the last calls
     * close(). finishScanUi depends on the cache group being at index 0. Clearing the list first
     * means a repeat call cannot stack extra groups.
     */
    private void initJunkGroups() {
        junkGroups.clear();
        JunkScanState.started = false;
        JunkGroup junkGroup = new JunkGroup();
        JunkStats junkStats = new JunkStats();
        junkStats.count = R.string.cache_junk;
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        junkStats.totalSize = 0;
        junkGroup.setData(junkStats);
        junkGroup.setSelected(true);
        junkGroup.resume();
        junkGroups.add(junkGroup);
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        JunkGroup junkGroup2 = new JunkGroup();
        JunkStats junkStats2 = new JunkStats();
        junkStats2.count = R.string.obsolete_apks;
        junkStats2.totalSize = 0;
        junkGroup2.setData(junkStats2);
        junkGroup2.setSelected(true);
        junkGroup2.resume();
        junkGroups.add(junkGroup2);
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        JunkGroup junkGroup3 = new JunkGroup();
        JunkStats junkStats3 = new JunkStats();
        junkStats3.count = R.string.redisual_junk_files;
        junkStats3.totalSize = 0;
        junkGroup3.setData(junkStats3);
        junkGroup3.setSelected(true);
        junkGroup3.resume();
        junkGroups.add(junkGroup3);
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        JunkGroup junkGroup4 = new JunkGroup();
        JunkStats junkStats4 = new JunkStats();
        junkStats4.count = R.string.ad_cache;
        junkStats4.totalSize = 0;
        junkGroup4.setData(junkStats4);
        junkGroup4.setSelected(true);
        junkGroup4.resume();
        junkGroups.add(junkGroup4);
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        JunkGroup junkGroup5 = new JunkGroup();
        JunkStats junkStats5 = new JunkStats();
        junkStats5.count = R.string.memory_boost;
        junkStats5.totalSize = 0;
        junkGroup5.setData(junkStats5);
        junkGroup5.setSelected(true);
        junkGroup5.close();
        junkGroups.add(junkGroup5);
    }

    @Override
    protected void onDestroy() {
        hideAd();
        super.onDestroy();
        scanHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (rotateAnimator != null) {
            Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            rotateAnimator.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        showAd();

        App.instance.setScreenName(tag);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        App.closeFloatWindow();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Example: if lastChecks is {true, false, false, false, false}, only isStopCacheScan starts
     * true, so the cache stage counts as already done. Clearing App's junks and scan time keeps
     * stale results from being reused. The thread sleeps 200 ms, then reposts the start events on
     * each pass until both JunkCounter and JunkFilter have arrived. It then posts the result
     * events; if the activity is destroyed first, it quits without posting them.
     */
    private void startScan(boolean[] lastChecks) {

        if (lastChecks != null) {
            isStopCacheScan = lastChecks[0];
            isStopApkScan = lastChecks[1];
            isStopResidualScan = lastChecks[2];
            Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            isStopSystemCacheScan = lastChecks[3];
            isFinishMemScan = lastChecks[4];

        } else {
            isFinishMemScan = false;
            isStopCacheScan = false;
            isStopResidualScan = false;
            isStopApkScan = false;
            Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            isStopSystemCacheScan = false;
        }
        app.setJunks(null);
        app.setLastScanTime(0);

        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    if (scanReady && memScanReady) {
                        break;
                    }
                    if (isDestroyed()) {
                        return;
                    }
                    SystemClock.sleep(200);
                    postScanEvents();
                }
                postScanResults();
            }
        }).start();

        // Fallback: after 15 s, posts JunkCache and sends the done message even if some stage
        // never reported. A scan that finished normally can therefore also get message 6 from
        // here.
        scanHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new JunkCache());
                Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                notifyScanDone();
            }
        }, 15000);
    }

    /**
     * JunkSupport is posted only while the memory stage is still pending. A scan restarted with
     * lastCheckStates[4] true skips it.
     */
    private void postScanResults() {

        EventBus.getDefault().post(new JunkMeta());

        if (!isFinishMemScan) {
            EventBus.getDefault().post(new JunkSupport());
        }


    }

    /**
     * Runs on the polling thread, so the service start and both events repeat every 200 ms until
     * the ready flags are set.
     */
    private void postScanEvents() {

        startService(new Intent(this, SecurityLocalService.class));
        EventBus.getDefault().post(new JunkSorter());

        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        EventBus.getDefault().post(new JunkMarker());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JunkCounter junkCounter) {
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        this.scanReady = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JunkFilter junkFilter) {
        this.memScanReady = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LabelHolder labelHolder) {
        String label = labelHolder.getLabel();
        Message obtain = Message.obtain(null, 5);
        obtain.obj = label;
        scanHandler.sendMessage(obtain);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BoostInfoHolder boostInfoHolder) {


        if (!stopped && !StorageConstants.initialized) {
            float memorySize = (float) boostInfoHolder.getInfo().getMemorySize();
            String packageName = boostInfoHolder.getInfo().getPackageName();
            String label = boostInfoHolder.getInfo().getLabel();

            boolean selected = boostInfoHolder.getInfo().isSelected();
            Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            Message obtain = Message.obtain(null, 5);
            obtain.obj = label;
            scanHandler.sendMessage(obtain);
            Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            JunkItem junkItem = new JunkItem(4, null, (long) memorySize, packageName, 2, true, "", label, null, null);
            junkItem.cleaned = selected;
            junkItem.pid = boostInfoHolder.getInfo().getPid();
            junkItem.whitelisted = boostInfoHolder.getInfo().isWhitelisted();
            Message obtain2 = Message.obtain(null, 7);
            obtain2.obj = junkItem;
            scanHandler.sendMessage(obtain2);
        }
    }

    /**
     * Checks each storage root plus a fixed suffix as a prefix of path; the path must be longer
     * than that prefix. The part after the prefix is cut at the first separator string, or used
     * whole if there is none, and looked up as a package name in App's installed-app map. Any
     * exception is printed and the result found so far is returned. The caller drops items whose
     * path this matches.
     */
    private boolean isInstalledAppPath(String path) {
        boolean installed = false;
        try {
            Iterator it = storageScanner.getStorageRoots().iterator();
            while (it.hasNext()) {
                String prefix = (String) it.next() + StringDecryptor.decrypt("");
                if (path.startsWith(prefix) && path.length() > prefix.length()) {
                    String rest = path.substring(prefix.length());
                    Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    if (rest.contains(StringDecryptor.decrypt(""))) {
                        String packageName = rest.substring(0, rest.indexOf(StringDecryptor.decrypt("")));
                        if (app.getInstallAppMap().containsKey(packageName)) {
                            installed = true;
                        }
                    } else if (app.getInstallAppMap().containsKey(rest)) {
                        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        installed = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return installed;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CountHolder countHolder) {

        switch (countHolder.getCount()) {
            case 1:
                Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                // The clipboard text becomes a removable item whose size is its character count
                // and whose tag keeps the text itself. Empty text adds nothing.
                String readClipboard = readClipboard();
                if (!TextUtils.isEmpty(readClipboard)) {
                    JunkItem junkItem = new JunkItem(4, null, readClipboard.length(), null, 2, true, "", getString(R.string.clipboard), null, null);
                    junkItem.removable = true;
                    junkItem.tag = readClipboard;
                    Message obtain = Message.obtain(null, 7);
                    obtain.obj = junkItem;
                    scanHandler.sendMessage(obtain);
                }
                isFinishMemScan = true;

                if (isStopCacheScan && isStopResidualScan && isStopApkScan&&isStopSystemCacheScan) {
                    Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    notifyScanDone();
                    return;
                }
                return;
            case 2:
                if(isStopSystemCacheScan){
                }
                isStopCacheScan = true;
                if (!isFinishMemScan) {
                    return;
                }
                if (isStopResidualScan && isStopApkScan && isStopSystemCacheScan) {
                    notifyScanDone();
                    return;
                }
                return;
            case 3:
                isStopResidualScan = true;
                if (!isStopCacheScan) {
                    return;
                }
                if (isFinishMemScan && isStopApkScan && isStopSystemCacheScan) {
                    Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    notifyScanDone();
                    return;
                }
                return;
            case 4:
                isStopApkScan = true;
                if (!isStopCacheScan) {
                    return;
                }
                if (isStopResidualScan && isFinishMemScan && isStopSystemCacheScan) {
                    notifyScanDone();
                    return;
                }
                return;
            case 5:
                if(isStopCacheScan){
                }
                isStopSystemCacheScan = true;
                if (isStopCacheScan && isStopResidualScan && isFinishMemScan && isStopApkScan) {
                    Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    notifyScanDone();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Goes through ScanHandler as code 6 rather than calling the UI directly, so the done step is
     * queued behind earlier item messages.
     */
    private void notifyScanDone() {
        scanHandler.sendEmptyMessage(6);
    }

    public void notifyDataChanged() {
        junkAdapter.notifyDataSetChanged();
    }

    // showing junk result
    void finishScanUi() {
        // Hides the scanning view and shows the enabled clean button, then expands all groups and
        // posts JunkReport. The selected size and full total of group 0 are read before clear() so
        // their values from before regrouping survive. Errors in regrouping are printed and
        // skipped, so storing results below still runs.
        long selectedSize;
        Long fullSize = null;
        scanningLayout.setVisibility(View.GONE);
        final TextView textView = (TextView) findViewById(R.id.junk_clear_bottom_button);

        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        textView.post(new Runnable() {
            @Override
            public void run() {
                textView.setVisibility(View.VISIBLE);
            }
        });
        textView.setEnabled(true);
        textView.setText(R.string.lock_clean);
        junkListView.setAllCollapsed(false);
        try {
            EventBus.getDefault().post(new JunkReport());
            try {
                // Buckets group 0's children by JunkItem.groupType, keeping their order within
                // each type. Every child's data must be a JunkItem, or the cast throws into the
                // catch below.
                Map hashMap = new HashMap();
                if (!(junkGroups == null || junkGroups.get(0) == null)) {
                    List<BaseJunk> items = ((JunkGroup) junkGroups.get(0)).getChildren();
                    Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    if (items != null) {
                        for (final BaseJunk junk : items) {
                            if (hashMap.keySet()
                                    .contains(((JunkItem) junk.getData()).groupType)) {
                                ((List<BaseJunk>) hashMap.get(((JunkItem) junk.getData()).groupType)).add(junk);
                            } else {
                                hashMap.put(((JunkItem) junk.getData()).groupType, new ArrayList<BaseJunk>() {
                                    {
                                        add(junk);
                                    }
                                });
                                Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                            }
                        }
                    }
                }
                if (junkGroups != null) {
                    selectedSize = ((JunkGroup) junkGroups.get(0)).getSelectedSize();
                    Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                } else {
                    selectedSize = 0;
                }
                if (junkGroups != null) {
                    fullSize = ((JunkGroup) junkGroups.get(0)).getTotalSize();
                }
                if (junkGroups != null) {
                    ((JunkGroup) junkGroups.get(0)).clear();
                }
                // The four passes rebuild group 0 with types 1 and 7 first, then 41, then 0, then
                // every other type. Example: children with types [0, 41, 1, 9] come back as [1,
                // 41, 0, 9].
                for (Integer groupType : (Set<Integer>) hashMap.keySet()) {
                    if (groupType == 1 || groupType == 7) {
                        ((JunkGroup) junkGroups.get(0)).getChildren().addAll((Collection) hashMap.get(groupType));
                    }
                }
                for (Integer groupType : (Set<Integer>) hashMap.keySet()) {
                    if (groupType == 41) {
                        ((JunkGroup) junkGroups.get(0)).getChildren().addAll((Collection) hashMap.get(groupType));
                        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                }
                for (Integer groupType : (Set<Integer>) hashMap.keySet()) {
                    if (groupType == 0) {
                        ((JunkGroup) junkGroups.get(0)).getChildren().addAll((Collection) hashMap.get(groupType));
                    }
                }
                for (Integer groupType : (Set<Integer>) hashMap.keySet()) {
                    if (!(groupType == 0 || groupType == 1 || groupType == 41 || groupType == 7)) {
                        ((JunkGroup) junkGroups.get(0)).getChildren().addAll((Collection) hashMap.get(groupType));
                        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                }
                ((JunkStats) junkGroups.get(0).getData()).totalSize = selectedSize;
                ((JunkStats) junkGroups.get(0).getData()).reclaimableSize = fullSize;
                ((JunkGroup) junkGroups.get(0)).resume();
                ((JunkGroup) junkGroups.get(0)).selected = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Results go to App only when nothing has been cleaned. Setting
            // StorageConstants.initialized also makes later BoostInfoHolder events be ignored.
            if (!junkCleaned) {
                if (fromLauncher) {
                    app.setJunks(null);//清空数据

                    app.setLastScanTime(0);

                    Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                } else {
                    app.setJunks(junkGroups);//setting junk data
                    Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    app.setLastScanTime(System.currentTimeMillis());
                    StorageConstants.initialized = true;
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Called from finish(), so every way of leaving the screen tells scanners to stop. The flag
     * blocks further memory items.
     */
    public void stopScan() {
        EventBus.getDefault().post(new JunkCache());
        EventBus.getDefault().post(new StopScanEvent());
        stopped = true;
    }

    /**
     * Returns trimmed clipboard text, or "" when there is no clipboard service, no text, or an
     * exception.
     */
    private String readClipboard() {
        String str = "";
        try {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null && clipboardManager.hasText()) {
                str = String.valueOf(clipboardManager.getText());
                if (str == null) {
                    str = "";
                }
            }
        } catch (Exception e) {
            Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return str.trim();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JunkItemHolder junkItemHolder) {
        int what = 0;
        switch (junkItemHolder.getItem().itemType) {
            case 2:
                what = 2;
                Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                pendingItems = junkItemHolder.getItem().appInfos;
                break;
            case 5:
                Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                if (junkItemHolder.getItem().path != null && isInstalledAppPath(junkItemHolder.getItem().path)) {
                    return;
                }
                what = 8;
                break;
            case 1:
                what = 3;
                break;
            case 3:
                what = 4;
                break;
            case 8:
                what = 12;
                break;
            case 10:
                Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                what = 16;
                break;
        }
        Message obtain = Message.obtain(null, what);
        obtain.obj = junkItemHolder.getItem();
        scanHandler.sendMessage(obtain);
    }

    /**
     * Computes a flat list position by adding up the child counts of earlier groups. Example: if
     * group 0 has 3 children and none is checked, and the second child of group 1 is checked, the
     * list selects position 3 + 1 = 4. Returns at the first checked child; if none is checked,
     * nothing scrolls.
     */
    public void scrollToFirstSelection() {

        int position = 0;
        for (int i2 = 0; i2 < junkGroups.size(); i2++) {
            JunkGroup junkGroup = (JunkGroup) junkGroups.get(i2);
            Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            for (int i3 = 0; i3 < junkGroup.children.size(); i3++) {
                BaseJunk item = (BaseJunk) junkGroup.children.get(i3);
                JunkItem junkItem = null;
                if (item != null) {
                    Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    junkItem = (JunkItem) item.getData();
                }
                if (junkAdapter.isItemChecked(junkItem)) {
                    junkListView.setSelection(i3 + position);
                    return;
                }
            }
            position += junkGroup.children.size();
        }
    }

    /**
     * Disables the list so selections cannot change, then does the work in a posted runnable so it
     * runs after the scroll request.
     */
    protected void startCleaning() {
        scrollToFirstSelection();
        junkListView.setEnabled(false);
        junkListView.post(new Runnable() {
            private void openCleaning() {
                goCleaning();
            }

            private void moveSelectedJunk() {
                for (int i = 0; i < junkGroups.size(); i++) {
                    Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    JunkGroup junkGroup = (JunkGroup) junkGroups.get(i);
                    for (int i2 = 0; i2 < junkGroup.children.size(); i2++) {
                        BaseJunk item = (BaseJunk) junkGroup.children.get(i2);
                        JunkItem junkItem = null;
                        if (item != null) {
                            junkItem = (JunkItem) item.getData();
                        }
                        if (junkAdapter.isItemChecked(junkItem)) {
                            postCleanJunk(item);
                        }
                    }
                }
                openCleaning();
            }

            @Override
            public void run() {
                // Shares the adapter's array rather than copying it, so lastCheckStates reflects
                // later changes to checkStates. The saved time is what feeds the five-minute check
                // in checkLastScan.
                lastCheckStates = junkAdapter.checkStates;
                Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                AppUtils2.saveTime(App.context, System.currentTimeMillis());
                moveSelectedJunk();
            }
        });
    }

    /**
     * Index 1 is set on every clean event posted here; the event carries one junk item to its
     * subscribers.
     */
    private void postCleanJunk(BaseJunk junk) {

        BaseJunkHolder cleanJunkEvent = new BaseJunkHolder();
        cleanJunkEvent.setIndex(1);
        cleanJunkEvent.setJunk(junk);
        EventBus.getDefault().post(cleanJunkEvent);
    }

    /**
     * Builds a visible entry from a TaskRecord, copying its cache size, name and path.
     */
    public static ExpandableContent toExpandableContent(TaskRecord taskRecord) {
        ExpandableContent expandableContent = new ExpandableContent();

        expandableContent.visible = true;
        expandableContent.size = taskRecord.cacheSize;
        expandableContent.label = taskRecord.name;

        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        expandableContent.path = taskRecord.path;

        return expandableContent;
    }

    /**
     * Wraps the size as a Long in a code 1 message so the update happens on ScanHandler's queue.
     */
    public void setHeadSize(long size) {

        Message obtain = Message.obtain(null, 1);
        obtain.obj = Long.valueOf(size);
        scanHandler.sendMessage(obtain);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.junk_clear_bottom_button:
                startCleaning();
                EventTracker.trackEvent(AppConstants.eventJunkCleanClick);
                view.setVisibility(View.GONE);
                return;
            case R.id.ll_title:
                if (StringDecryptor.decrypt("").equals(fromSource) || StringDecryptor.decrypt("").equals(fromSource) || StringDecryptor.decrypt("").equals(fromSource)) {
                    goHome();
                    finish();
                    return;
                }
                finish();
                return;
            default:
                return;
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity and removes any activities above it
     * in the task.
     */
    private void goHome() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        startActivity(intent);
    }

    /**
     * Uses binary thresholds of 2^30, 2^20 and 2^10, and the shifts drop the fraction. Example:
     * 1572864 bytes (1.5 MB) is at least 1048576, so it shows 1572864 >> 20 = 1 with the MB unit.
     * Values under 1024 show raw bytes. Both the result view and the scanning view get the same
     * text.
     */
    public void refreshSizeText() {
        if (totalSize >= 1073741824L) {
            junkSizeText.setText(String.format(Locale.getDefault(), StringDecryptor.decrypt(""), new Object[]{Long.valueOf(this.totalSize >> 30)}));
            unitText.setText(R.string.gb);
            junkScanSizeText.setText(String.format(Locale.getDefault(), StringDecryptor.decrypt(""), new Object[]{Long.valueOf(this.totalSize >> 30)}));
            junkScanUnitText.setText(R.string.gb);
        } else if (totalSize >= 1048576) {
            junkSizeText.setText(String.format(Locale.getDefault(), StringDecryptor.decrypt(""), new Object[]{Long.valueOf(this.totalSize >> 20)}));
            unitText.setText(R.string.mb);
            junkScanSizeText.setText(String.format(Locale.getDefault(), StringDecryptor.decrypt(""), new Object[]{Long.valueOf(this.totalSize >> 20)}));
            junkScanUnitText.setText(R.string.mb);
        } else if (totalSize >= 1024L) {
            junkSizeText.setText(String.format(Locale.getDefault(), StringDecryptor.decrypt(""), new Object[]{Long.valueOf(this.totalSize >> 10)}));
            unitText.setText(R.string.kb);
            junkScanSizeText.setText(String.format(Locale.getDefault(), StringDecryptor.decrypt(""), new Object[]{Long.valueOf(this.totalSize >> 10)}));
            junkScanUnitText.setText(R.string.kb);
        } else {
            junkSizeText.setText(String.format(Locale.getDefault(), StringDecryptor.decrypt(""), new Object[]{Long.valueOf(this.totalSize)}));
            unitText.setText(R.string.b);
            junkScanSizeText.setText(String.format(Locale.getDefault(), StringDecryptor.decrypt(""), new Object[]{Long.valueOf(this.totalSize)}));
            junkScanUnitText.setText(R.string.b);
        }
    }

    @Subscribe
    public void onEventMainThread(SizeHolder sizeHolder) {
        String unit;
        long amount;
        if (sizeHolder.size >= 1073741824L) {
            amount = sizeHolder.size >> 30;
            unit = StringDecryptor.decrypt("");
        } else if (sizeHolder.size >= 1048576) {
            amount = sizeHolder.size >> 20;
            unit = StringDecryptor.decrypt("");
        } else if (sizeHolder.size >= 1024L) {
            amount = sizeHolder.size >> 10;
            unit = StringDecryptor.decrypt("");
        } else {
            amount = sizeHolder.size;
            unit = StringDecryptor.decrypt("");
        }
        junkSizeText.setText(String.format(Locale.getDefault(), StringDecryptor.decrypt(""), new Object[]{Long.valueOf(amount)}));
        unitText.setText(unit);
        junkScanSizeText.setText(String.format(Locale.getDefault(), StringDecryptor.decrypt(""), new Object[]{Long.valueOf(amount)}));
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        junkScanUnitText.setText(unit);
    }

    /**
     * Static, so callers without an activity reference can drive the SizeHolder handler above.
     */
    public static void postSelectChangeEvent(long size) {
        EventBus.getDefault().post(new SizeHolder(size));
    }

    /**
     * Integer.valueOf throws NumberFormatException unless junkSizeText holds a plain integer, so
     * the size format must keep writing digits only. The inner-button flag is passed on only when
     * the incoming intent had it set to true.
     */
    public void goCleaning() {
        Intent intent = new Intent(this, CleaningJunkActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), Integer.valueOf(junkSizeText.getText().toString()));
        intent.putExtra(StringDecryptor.decrypt(""), unitText.getText().toString());
        intent.putExtra(StringDecryptor.decrypt(""), JCActivity.class.getSimpleName());
        if (getIntent().getBooleanExtra(BaseFinishActivity.FLAG_FROM_INNER_BUTTON, false)) {
            intent.putExtra(BaseFinishActivity.FLAG_FROM_INNER_BUTTON, true);
        }
        startActivity(intent);
        finish();

    }

    /**
     * Passes the size and unit texts joined as one string, plus the launch source, and always sets
     * the inner-button flag to false.
     */
    public void goFinish() {
        Intent intent = new Intent(this, JCFinishActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), junkSizeText.getText().toString() + unitText.getText().toString());
        intent.putExtra(StringDecryptor.decrypt(""), JCActivity.class.getSimpleName());
        intent.putExtra(StringDecryptor.decrypt(""), fromSource);
        intent.putExtra(StringDecryptor.decrypt(""), true);
        intent.putExtra(BaseFinishActivity.FLAG_FROM_INNER_BUTTON, false);
        startActivity(intent);
        finish();

    }

    /**
     * One full turn every 1000 ms, repeated forever from 0. The linear interpolator keeps the
     * speed steady, and onDestroy cancels it.
     */
    private void startIconRotation() {
        rotateAnimator = ObjectAnimator.ofFloat(waveImage, View.ROTATION, new float[]{0.0f, 360.0f});
        rotateAnimator.setDuration(1000);

        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }

    @Override
    public void finish() {
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        super.finish();
        stopScan();
    }
}
