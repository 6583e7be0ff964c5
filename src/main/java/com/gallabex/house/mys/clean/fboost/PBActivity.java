/*
 * Runs the memory-boost screen. While a background loop keeps asking for a process scan, each
 * scanned process arrives as an EventBus event and becomes a list row, merged per package and
 * shown in batches. When the scan-finished event arrives, the list is sorted, an optional
 * clipboard row is added and boosting is enabled. A boost, started by the button or automatically,
 * collects the enabled rows and slides their visible views off screen. It then hands the selection
 * to PBFinishActivity through intent extras and the static App.boostApkList. The items and
 * pendingItems lists are shared by main-thread event handlers; the JunkFilter handler runs off the
 * main thread and only sets a volatile flag.
 */
package com.gallabex.house.mys.clean.fboost;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.mys.clean.common.BaseActivity;
import com.gallabex.house.mys.clean.common.BaseFinishActivity;
import com.gallabex.house.mys.clean.common.SecurityLocalService;
import com.gallabex.house.mys.clean.common.bean.TaskRecord;
import com.gallabex.house.mys.clean.common.events.BoostInfoHolder;
import com.gallabex.house.mys.clean.common.events.CleanGroup;
import com.gallabex.house.mys.clean.common.events.StopProcessScanEvent;
import com.gallabex.house.mys.clean.common.events.TextWrapper;
import com.gallabex.house.mys.clean.common.events.ScanFinishedEvent;
import com.gallabex.house.mys.clean.common.events.ValueHolder;
import com.gallabex.house.mys.clean.common.AppConstants;
import com.gallabex.house.mys.clean.common.util.StorageScanner;
import com.gallabex.house.mys.clean.common.util.AppUtils2;
import com.gallabex.house.mys.clean.common.util.DescendingComparator;
import com.gallabex.house.mys.clean.common.util.DeviceInfo;
import com.gallabex.house.mys.clean.common.util.SizeFormatter;
import com.gallabex.house.mys.clean.common.util.PrefsHelper;
import com.gallabex.house.mys.clean.fboost.bean.ProcessInfo;
import com.gallabex.house.mys.clean.fboost.bean.RecordStatus;
import com.gallabex.house.mys.clean.main.App;
import com.gallabex.house.mys.clean.main.MainActivity;
import com.gallabex.house.mys.clean.pad.qa.location.LocationInfoBean;
import com.gallabex.house.mys.clean.pad.qa.yj.GgCacheService;
import com.gallabex.house.mys.clean.vjunk.model.JunkFilter;
import com.gallabex.house.mys.clean.vjunk.model.JunkMarker;
import com.gallabex.house.mys.clean.vjunk.model.JunkSupport;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PBActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Serves as the log tag and as the screen name passed to App in onResume.
     */
    private final static String tag = PBActivity.class.getSimpleName();
    /**
     * Selected tasks
     */
    ArrayList<TaskRecord> selectedItems = new ArrayList<>();
    protected int threshold = 21;
    public int screenWidth;
    /**
     * Package names of boosted rows that have a non-empty app label and that AppUtils2 does not
     * report as system apps; filled in startBoost.
     */
    protected ArrayList<String> cleanedPackages = new ArrayList<>();
    private LocationInfoBean locationInfo;
    private String fromSource;
    private ProcessAdapter processAdapter;
    /**
     * Rows shown by the adapter. They are replaced wholesale from pendingItems at each batch point
     * and at scan end, so a row added only here, such as one from the ValueHolder handler, is gone
     * after the next copy.
     */
    private ArrayList<TaskRecord> items = null;
    /**
     * Every distinct scanned package in arrival order. mergeIfSame folds a repeat report for the
     * same path into the existing entry instead of adding a second row.
     */
    private ArrayList<TaskRecord> pendingItems = null;
    /**
     * Counts new rows since the last copy into items. It starts at 0 with batchSize 7, so the copy
     * happens on the 8th new row and then on the 15th, 22nd and every 7th row after that.
     */
    private int batchCount = 0;
    private int batchSize = 7;
    /**
     * Read by the scan-starter thread started in onStart, which is why it is volatile. It is set
     * in onDestroy and reset in onStart.
     */
    private volatile boolean destroyed = false;
    /**
     * Set when results are shown, or by the scan-starter thread when its loop ends first. It stops
     * that thread from posting JunkSupport after a scan has already finished.
     */
    private boolean scanFinished = false;
    /**
     * Gate for startBoost. It only becomes true after a ScanFinishedEvent with value 2, so a boost
     * before that does nothing.
     */
    private boolean boostReady = false;
    /**
     * Written by the ASYNC JunkFilter handler on a background thread and polled by the
     * scan-starter loop. It must stay volatile for the loop to see the change.
     */
    private volatile boolean stopRequested = false;
    /**
     * Byte total of the enabled rows, as computed by updateSelectedTotals; selectedBytes is sent
     * to the finish screen both raw and formatted.
     */
    private int selectedMemory = 0;
    private long selectedBytes = 0L;
    private Button boostButton;
    private ProcessInfo scanResult = null;
    /**
     * Value of the last ScanFinishedEvent: 1 empties the list, 2 shows the results.
     */
    private int eventType = 0;
    /**
     * Either of these flags lets removeMissingItems prune rows; onCreate sets both to false.
     */
    private boolean needsRefresh = false;
    private boolean hasPendingRemoval = false;
    private ImageView scanInner;
    private ImageView scanOuter;
    private ObjectAnimator scanOuterAnimator;
    private RelativeLayout scanLayout;
    private TextView memoryText;
    private Drawable notInstalledIcon;
    private PackageManager packageManager;
    private TextView loadingProcessView;
    private TextView selectedCountText;
    private View headerView;
    private App app = null;
    private TextView memoryPercentText;
    private TextView memoryPercentScanText;
    /**
     * Intent extra read in onCreate and forwarded to the finish screen.
     */
    private int launchSource = 0;
    /**
     * From an intent extra. When true, the boost starts 500 ms after the scan ends, and onBoost
     * ignores the button.
     */
    private boolean autoBoost = false;

    /**
     * Built while the activity is constructed on the main thread, so it uses the main looper and
     * refreshRunnable runs on the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Posted after every new scanned row. It hides the loading text and recomputes the selected
     * count and size from items.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public final void run() {
            PBActivity.this.loadingProcessView.setVisibility(View.GONE);
            PBActivity.this.updateSelectedTotals();
        }
    };
    private ListView processList;
    private ImageView rotateImageView;
    private ObjectAnimator rotateAnimator;
    private int sourceType;
    private StorageScanner processChecker;
    private View ramToBeCleanView;
    private RelativeLayout clickBoostLayout;
    private FrameLayout adBannerLayout;
    private FrameLayout adBannerResultLayout;

    /**
     * Scrolls to the first enabled row that is not an expanded message row, adding the header
     * count because ListView positions include the header. Disabled rows are only logged and
     * skipped. If no row qualifies, the list does not move.
     */
    public void scrollToFirstSelect() {
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).enabled) {
                try {
                    Log.d(StringDecryptor.decrypt(""), Log.getStackTraceString(new Throwable()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (!items.get(i).expanded) {
                processList.setSelection(i + processList.getHeaderViewsCount());
                break;
            }
        }
    }

    /**
     * Runs only once boostReady is true. It starts the spinner, shows ad slot 31, then posts the
     * removal work to the list so that it runs after the pending layout passes.
     */
    private void startBoost() {
        if (boostReady) {
            scrollToFirstSelect();
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            startRotateAnimation();
            clickBoostLayout.setVisibility(View.VISIBLE);
            GgCacheService.showCache(31, adBannerResultLayout);
            Runnable removeSelected = new Runnable() {
                void animateRemoval() {
                    // Adapter positions of the first and last visible rows, found by subtracting
                    // the header count from the list positions, used below to pick which views to
                    // animate.
                    int from = processList.getFirstVisiblePosition() - processList.getHeaderViewsCount();
                    try {
                        Log.d(StringDecryptor.decrypt(""), Log.getStackTraceString(new Throwable()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int to = processList.getLastVisiblePosition() - processList.getHeaderViewsCount();
                    final ArrayList<View> views = new ArrayList<View>();
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).enabled) {
                            final TaskRecord record;
                            // Expanded rows are message rows, such as the clipboard row added at
                            // scan end. Boosting one clears the clipboard instead of adding it to
                            // selectedItems.
                            if (items.get(i).expanded) {
                                clearClip();
                            } else {
                                record = items.get(i);
                                try {
                                    Log.d(StringDecryptor.decrypt(""), Log.getStackTraceString(new Throwable()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                selectedItems.add(record);
                                // Posts the row's count, which holds the process id set in the
                                // BoostInfoHolder handler, with type 0. The whole selection is
                                // posted again with type 1 in gotoFinishActivity.
                                EventBus.getDefault().post(new CleanGroup(record.getCount(), 0));
                                if (!TextUtils.isEmpty(AppUtils2.getAppLabel(getApplicationContext(), record.path)) &&
                                        !AppUtils2.isSystemApp(record.path)) {
                                    cleanedPackages.add(record.path);
                                    Log.e(tag, StringDecryptor.decrypt("") + record.path);
                                }
                                // Only rows currently on screen get a view to slide. Off-screen
                                // selected rows are still counted, just not animated.
                                if (i >= from && i <= to) {
                                    View convertView = processAdapter.getChildView(i);
                                    // Keeps a view from being added twice, because getChildView
                                    // can hand back the same view for more than one position.
                                    if (!views.contains(convertView)) {
                                        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                        views.add(convertView);
                                    }
                                }

                            }
                        }
                    }
                    int screenWidth = PBActivity.this.getWindowManager().getDefaultDisplay().getWidth();
                    final int interval = 200;
                    // The slide runs until the last view has moved a full screen width. For
                    // example, 3 views on a 1080-pixel screen give 200 × 2 + 1080 = 1480.
                    final int totalScroll = interval * (views.size() - 1) + screenWidth;
                    final ValueAnimator slideAnimator = ValueAnimator.ofInt(0, totalScroll);
                    slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {

                            int value = (Integer) valueAnimator.getAnimatedValue();

                            for (int j = 0; j < views.size(); j++) {
                                // Staggers the views: view j starts moving only after the value
                                // passes 200 × j. At 1480, view 2 sits at −1080, just off screen.
                                int newValue = value - j * interval;
                                if (newValue > 0) {
                                    View view = views.get(j);
                                    if (view != null) {
                                        view.setTranslationX(-newValue);
                                    }
                                }
                            }
                            // Ending here, rather than in an end listener, opens the finish screen
                            // as soon as the last view has left the screen; cancel stops any
                            // further updates.
                            if (value >= totalScroll) {
                                slideAnimator.cancel();
                                gotoFinishActivity();
                            }
                        }
                    });
                    // The duration grows with the view count and shrinks on wider screens. For
                    // example, 3 views at width 1080 give 500 + 92.59 × 3 ≈ 777 ms, since the cast
                    // to long truncates.
                    slideAnimator.setDuration((long) (500f + 100000f / screenWidth * views.size()));
                    Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    slideAnimator.start();
                }

                public void run() {
                    // Disabling the list blocks taps and scrolling while rows are collected and
                    // animated.
                    PBActivity.this.processList.setEnabled(false);
                    Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    animateRemoval();
                }

            };
            processList.post(removeSelected);
        }
    }


    /**
     * Spins the boost image once every 800 ms at constant speed until onDestroy cancels it. The
     * animator is kept so that cancelling is possible.
     */
    private void startRotateAnimation() {
        ObjectAnimator o = ObjectAnimator.ofFloat(rotateImageView, View.ROTATION, 0, 360f)
                .setDuration(800);
        o.setRepeatCount(Animation.INFINITE);
        o.setRepeatMode(Animation.RESTART);
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        o.setInterpolator(new LinearInterpolator());
        o.start();
        rotateAnimator = o;
    }

    /**
     * Looks up a pending row with the same package path, adds the new size to it and rebuilds its
     * label. Returning true tells the caller not to add the new record. Only pendingItems is
     * searched, not items.
     */
    private boolean mergeIfSame(TaskRecord newRecord) {
        for (TaskRecord oneRecord : pendingItems) {
            if (oneRecord.path.equals(newRecord.path)) {
                oneRecord.setSize(oneRecord.getSize() + newRecord.getSize());
                float totalSize = oneRecord.getSize();
                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                // Sizes above 1.0485E06 bytes are labelled in megabytes with two decimals, and
                // smaller ones in kilobytes. For example, 5,242,880 gives 5.0 and 512,000 gives
                // 500.0, each followed by a unit suffix.
                if (totalSize > 1.0485E06) {
                    float sizeInMb = (float) ((float) Math.round((totalSize / 1024 / 1024) / 0.01) * 0.01);
                    oneRecord.setLabel(sizeInMb + StringDecryptor.decrypt(""));
                } else {
                    float sizeInKb = (float) ((float) Math.round((totalSize / 1024) / 0.01) * 0.01);
                    oneRecord.setLabel(sizeInKb + StringDecryptor.decrypt(""));
                }
                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return true;
            }
        }
        return false;
    }

    /**
     * Stable partition: enabled rows first, then the others, each group keeping its current order.
     * Running it after the descending sort keeps that sort inside each group.
     */
    public void sortSelectedFirst() {
        ArrayList<TaskRecord> selectedList = new ArrayList<>();
        for (TaskRecord record : items) {
            if (record.enabled) {
                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                selectedList.add(record);
            }
        }
        for (TaskRecord record : items) {
            if (!record.enabled) {
                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                selectedList.add(record);
            }
        }
        items.clear();
        items.addAll(selectedList);
        processAdapter.notifyDataSetChanged();
    }

    /**
     * Sums the sizes of enabled rows and counts them. It updates the header count and the memory
     * text, which both need headerView to be inflated first.
     */
    public void updateSelectedTotals() {
        selectedMemory = 0;
        selectedBytes = 0L;
        int count = 0;
        long totalBytes = 0L;
        for (TaskRecord record : items) {
            if (record.enabled) {
                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                totalBytes += record.getSize();
                count++;
            }
        }
        selectedCountText.setText(String.valueOf(count));
        selectedBytes = totalBytes;
        // Math.round on a long picks the float overload, so the byte total is narrowed to an int
        // for setMemoryText.
        selectedMemory = Math.round(selectedBytes);
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        setMemoryText(selectedMemory);
    }

    /**
     * Runs only when needsRefresh or hasPendingRemoval is set. It drops each row whose package has
     * neither a running process nor a running service, posting that row's count first, and then
     * clears needsRefresh. It is synchronized because onResume may call it twice in a row.
     */
    private synchronized void removeMissingItems() {
        if (items != null && (needsRefresh || hasPendingRemoval)) {
            Iterator<TaskRecord> itr = items.iterator();
            while (itr.hasNext()) {
                TaskRecord info = itr.next();
                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                if (!processChecker.isProcessRunning(info.path)
                        && !processChecker.isServiceRunning(info.path)) {
                    EventBus.getDefault().post(new CleanGroup(info.getCount(), 0));
                    itr.remove();
                    processAdapter.notifyDataSetChanged();
                    try {
                        // hasPendingRemoval is cleared only when the launching intent carries this
                        // extra; otherwise it stays set for later resumes.
                        if (getIntent().hasExtra(StringDecryptor.decrypt(""))) {
                            hasPendingRemoval = false;
                        }
                    } catch (Exception e) {
                    }
                }
            }
            needsRefresh = false;
        }
    }

    @SuppressLint("NewApi")
    private String readClipboardText() {
        String text = "";
        try {
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            ClipboardManager clipboard = (ClipboardManager)
                    getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null && clipboard.hasPrimaryClip()) {
                ClipData primaryClip = clipboard.getPrimaryClip();
                ClipDescription description = primaryClip.getDescription();
                String primaryText = null;
                if (description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
                        && primaryClip.getItemCount() > 0) {
                    CharSequence sequence =
                            primaryClip.getItemAt(0).coerceToText(PBActivity.this);
                    primaryText = sequence.toString();
                }
                // A non-plain-text clip or an empty clip falls through with null here, and becomes
                // an empty string.
                if (primaryText == null) {
                    primaryText = "";
                }
                text = primaryText;
            } else {
                text = "";
            }
        } catch (Exception e) {
        }
        return text.trim();
    }

    @SuppressLint("WrongConstant")
    public void gotoFinishActivity() {
        // The static list is reused across boosts: it is created on first use and otherwise
        // cleared, so it only ever holds the latest selection.
        if (App.boostApkList == null) {
            App.boostApkList = new ArrayList<TaskRecord>();
        } else {
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            App.boostApkList.clear();
        }
        App.boostApkList.addAll(selectedItems);
        App.instance.getAppInstallTime();
        String country = getResources().getConfiguration().locale.getLanguage();
        // The stored counter is raised only when PrefsHelper reports the period as expired and the
        // locale language differs from the given string.
        if (PrefsHelper.isExpired(this) && !country.equals(StringDecryptor.decrypt(""))) {
            PrefsHelper.saveInt(this, PrefsHelper.getStoredInt(this) + 1);
        }
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // Writes the current time under one key of the global settings preferences, then raises a
        // counter under another key by one, reading 0 if it is missing.
        SharedPreferences.Editor editor = app.getGlobalSettingPreference().edit();
        editor.putLong(StringDecryptor.decrypt(""), System.currentTimeMillis());
        editor.apply();
        SharedPreferences pref = app.getGlobalSettingPreference();
        int count = pref.getInt(StringDecryptor.decrypt(""), 0);
        pref.edit().putInt(StringDecryptor.decrypt(""), count + 1).apply();
        Intent finish = new Intent(PBActivity.this, PBFinishActivity.class);
        finish.putExtra(StringDecryptor.decrypt(""), 1);
        finish.putExtra(StringDecryptor.decrypt(""), selectedBytes);
        finish.putExtra(StringDecryptor.decrypt(""), launchSource);
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        finish.putExtra(StringDecryptor.decrypt(""), sourceType);
        finish.putExtra(StringDecryptor.decrypt(""), SizeFormatter.formatSizeWithUnit(selectedBytes));
        finish.putExtra(StringDecryptor.decrypt(""), autoBoost);
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        finish.putExtra(StringDecryptor.decrypt(""), PBActivity.class.getSimpleName());
        finish.putExtra(StringDecryptor.decrypt(""), fromSource);
        // The inner-button flag is forwarded only when the launching intent set it to true.
        if (getIntent().getBooleanExtra(BaseFinishActivity.FLAG_FROM_INNER_BUTTON, false)) {
            finish.putExtra(BaseFinishActivity.FLAG_FROM_INNER_BUTTON, true);
        }
        finish.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PBActivity.this.startActivity(finish);
        // Posted after startActivity but before finish, so subscribers receive the full selection
        // with type 1 while this activity is still alive.
        EventBus.getDefault().post(new CleanGroup(selectedItems, 1));
        PBActivity.this.finish();

    }

    @SuppressLint("NewApi")
    public boolean clearClip() {
        boolean ret = false;
        try {
            ClipboardManager clipboard = (ClipboardManager)
                    getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("", "");
            clipboard.setPrimaryClip(clipData);
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            ret = true;
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * SizeFormatter's unit index 2 selects the MB label and 3 selects GB; any other index, small
     * values included, selects KB. The number itself comes from SizeFormatter.formatSize.
     */
    protected void setMemoryText(int mem) {
        TextView tv_runningProcessMemUnit = (TextView) headerView.findViewById(R.id.tv_runningProcessMemUnit);
        switch (SizeFormatter.getUnitIndex(mem)) {
            case 2:
                tv_runningProcessMemUnit.setText(R.string.mb);
                break;
            case 3:
                tv_runningProcessMemUnit.setText(R.string.gb);
                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                break;
            default:
                tv_runningProcessMemUnit.setText(R.string.kb);
                break;
        }
        memoryText.setText(SizeFormatter.formatSize(mem));
    }

    /**
     * Waits 500 ms after the scan ends before starting the auto boost, so that the list layout
     * animation has started first.
     */
    public void delayBoost() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                PBActivity.this.startBoost();
            }
        }, 500);
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    /**
     * Falls back to the not-installed icon for an empty package name, a failed lookup or an
     * OutOfMemoryError while loading, so callers never get null.
     */
    public Drawable getAppIcon(String packageName) {
        Drawable appIcon;
        if (TextUtils.isEmpty(packageName)) {
            appIcon = notInstalledIcon;
        } else {
            try {
                appIcon = packageManager.getApplicationIcon(packageName);
                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            } catch (Exception e) {
                appIcon = null;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                appIcon = null;
            }
            if (null == appIcon) {
                appIcon = notInstalledIcon;
            }
        }
        return appIcon;
    }

    @Override
    public void onBackPressed() {
        // For these three launch sources, Back goes to MainActivity with CLEAR_TOP instead of the
        // previous screen. Both branches call onReturn, which stops the scan and unregisters from
        // EventBus.
        if (StringDecryptor.decrypt("").equals(fromSource)
                || StringDecryptor.decrypt("").equals(fromSource)
                || StringDecryptor.decrypt("").equals(fromSource)) {
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            startActivity(intent);
            onReturn(null);
            finish();
        } else {
            super.onBackPressed();
            onReturn(null);
        }
    }

    /**
     * Manual boost is ignored when autoBoost is set, because delayBoost will start the boost
     * itself.
     */
    public void onBoost(View v) {
        if (!autoBoost) {
            startBoost();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Starts the scan-phase effects: the inner ring turns once per second around its centre, and
     * the outer ring fades from 1 to 0 every 500 ms. stopScanAnimation ends both.
     */
    private void initScanViews() {
        scanLayout = (RelativeLayout) findViewById(R.id.rl_boost_scan);
        scanInner = (ImageView) findViewById(R.id.boost_scan_inner);
        scanOuter = (ImageView) findViewById(R.id.boost_scan_outer);
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        RotateAnimation ra = new RotateAnimation(0f, 359f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(1000);
        ra.setRepeatMode(Animation.RESTART);
        ra.setRepeatCount(Animation.INFINITE);
        ra.setInterpolator(new LinearInterpolator());
        scanInner.startAnimation(ra);
//可见度变化
        ObjectAnimator o = ObjectAnimator.ofFloat(scanOuter, View.ALPHA, 1f, 0f);
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        o.setDuration(500);
        o.setRepeatCount(Animation.INFINITE);
        o.setRepeatMode(Animation.RESTART);
        o.setInterpolator(new LinearInterpolator());
        o.start();
        scanOuterAnimator = o;
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    /**
     * Hides the scan overlay and stops both rings. The null checks allow a call before the views
     * are found.
     */
    private void stopScanAnimation() {
        scanLayout.setVisibility(View.GONE);
        if (scanInner != null) {
            scanInner.clearAnimation();
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        if (scanOuter != null) {
            scanOuter.clearAnimation();
        }
        if (scanOuterAnimator != null) {
            scanOuterAnimator.cancel();
        }
    }

    /**
     * Used-memory percentage, truncated. For example, a total of 4000 with 1000 available gives
     * 3000 × 100 / 4000 = 75.
     */
    private int getMemoryPercent() {
        long avail = DeviceInfo.getAvailableMemory(this);
        long total = DeviceInfo.getTotalMemory(this);
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        return (int) ((total - avail) * 100 / total);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_boost);
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        initAdViews();
        initScanViews();
        fromSource = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        locationInfo = new LocationInfoBean(this);
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        EventBus.getDefault().register(this);
        BaseFinishActivity.initAds(2);
        app = (App) getApplication();

        launchSource = getIntent().getIntExtra(StringDecryptor.decrypt(""), 0);
        sourceType = getIntent().getIntExtra(StringDecryptor.decrypt(""), 0);
        items = new ArrayList<TaskRecord>();
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        pendingItems = new ArrayList<TaskRecord>();
        if (getIntent() != null) {
            autoBoost = getIntent().getBooleanExtra(StringDecryptor.decrypt(""), false);
        }
        needsRefresh = false;
        hasPendingRemoval = false;
        LinearLayout header = (LinearLayout) findViewById(R.id.ll_title);
        header.setOnClickListener(this);
        boostButton = (Button) findViewById(R.id.speedupBoost);
        boostButton.setClickable(false);
        boostButton.setOnClickListener(this);
        rotateImageView = (ImageView) findViewById(R.id.boost_rotate_clean);
        processChecker = new StorageScanner(this);
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        notInstalledIcon = getResources().getDrawable(R.drawable.ic_not_installation);
        loadingProcessView = (TextView) findViewById(R.id.tv_loadingProcessView);
        ramToBeCleanView = findViewById(R.id.iv_ramToBeClean);
        clickBoostLayout = (RelativeLayout) findViewById(R.id.click_boost_layout);
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        headerView = LayoutInflater.from(this).inflate(R.layout.header_mem_boost, null);
        memoryText = (TextView) headerView.findViewById(R.id.tv_runningProcessMem);
        selectedCountText = (TextView) headerView.findViewById(R.id.boost_selected_count);
        memoryPercentText = (TextView) findViewById(R.id.memory_percent);
        memoryPercentText.setText(String.valueOf(getMemoryPercent()));
        memoryPercentScanText = (TextView) findViewById(R.id.memory_percent_scan);
        animateMemoryPercent();
        // Shows 0 selected at start; the real totals arrive through refreshRunnable and at scan
        // end.
        updateSelectedTotals();
        processList = (ListView) findViewById(R.id.swipProcessList);
        processAdapter = new ProcessAdapter(this, this, items);

        // The header is added before setAdapter, which older platform versions require. Because of
        // it, list positions are offset from adapter positions by one.
        processList.addHeaderView(headerView);
        processList.setAdapter(processAdapter);
        processList.setLayoutAnimation(createLayoutAnimation());
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        packageManager = getPackageManager();

        // For this one launch source, the launch time is stored in the app preferences.
        if (StringDecryptor.decrypt("").equals(fromSource)) {
            long now = System.currentTimeMillis();
            AppUtils2.putPref(PBActivity.this, AppConstants.appPrefsName,
                    StringDecryptor.decrypt(""), now);
        }
    }

    /**
     * Preloads ad slot 30 for the top banner, shown in onResume, and slot 31 for the result area,
     * shown when the boost starts.
     */
    private void initAdViews() {
        adBannerLayout = (FrameLayout) findViewById(R.id.ad_banner_layout);
        GgCacheService.loadCache(30);
        adBannerResultLayout = (FrameLayout) findViewById(R.id.ad_banner_result_layout);
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        GgCacheService.loadCache(31);
    }

    private void showBannerAd() {
        GgCacheService.showCache(30, adBannerLayout);
    }

    /**
     * Releases both ad slots; it is called from onDestroy.
     */
    private void hideAds() {
        GgCacheService.releaseCache(30);
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        GgCacheService.releaseCache(31);
    }

    /**
     * Counts the scan-view percentage up from 0 to the current used-memory percentage over 2
     * seconds, truncating each frame to a whole number.
     */
    private void animateMemoryPercent() {
        ValueAnimator va = ValueAnimator.ofFloat(0, getMemoryPercent());
        int mDuration = 2000; //in millis
        va.setDuration(mDuration);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) (float) animation.getAnimatedValue();
                memoryPercentScanText.setText("" + value);
            }
        });
        va.setInterpolator(new LinearInterpolator());
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        va.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        showBannerAd();
        App.instance.setScreenName(tag);
        try {
            final ActivityInfo activityInfo = this.getPackageManager()
                    .getActivityInfo(this.getComponentName(), 0);
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            String currentViewTitle;
            currentViewTitle = activityInfo.loadLabel(getPackageManager()).toString();
            String title = getResources().getString(R.string.app_name);

            if ("".equals(currentViewTitle) || title.equals(currentViewTitle)) {
                App.closeFloatWindow();
                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                removeMissingItems();
            }
            App.closeFloatWindow();
            removeMissingItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        hideAds();
        destroyed = true;
        if (scanOuterAnimator != null) {
            scanOuterAnimator.cancel();
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        if (items != null) {
            items.clear();
        }
        if (pendingItems != null) {
            pendingItems.clear();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(JunkFilter event) {
        stopRequested = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueHolder event) {
        String message = event.getValue();
        TaskRecord record = new TaskRecord();
        record.expanded = true;
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        record.message = message;
        record.enabled = true;
        record.status = RecordStatus.NORMAL;
        items.add(record);
        processAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextWrapper event) {
        int type = event.offset;
        if (type == 0) {
            String target = event.getText();
            for (TaskRecord record : items) {
                if (TextUtils.equals(record.path, target)) {
                    Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    record.enabled = true;
                    break;
                }
            }
            processAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BoostInfoHolder holder) {
        scanResult = holder.getInfo();
        if (scanResult != null) {
            TaskRecord record = new TaskRecord();
            // The mapping is inverted: a process reported as selected becomes a disabled, gray
            // row, and any other becomes enabled.
            if (scanResult.isSelected()) {
                record.enabled = false;
                record.setTextColor(getResources().getColor(R.color.gray));
            } else {
                record.enabled = true;
                record.setTextColor(getResources().getColor(R.color.textgray));
                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
            if (scanResult.isWhitelisted()) {
                record.status = RecordStatus.WHITELISTED;
            } else {
                record.status = RecordStatus.NORMAL;
            }
            record.count = scanResult.getPid();
            record.path = scanResult.getPackageName();
            // Rounds CPU use to two decimals. For example, 12.345 becomes about 12.35.
            double cpuUtilizationFormatted = (double) Math.round(scanResult.getCpuUsage() / 0.01) * 0.01;
            record.setRatio((float) cpuUtilizationFormatted);
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

            record.setSize(scanResult.getMemorySize());
            float size = scanResult.getMemorySize();
            if (size > 1.0485E06) {
                float sizeInMb = (float) ((float) Math.round((size / 1024 / 1024) / 0.01) * 0.01);
                record.setLabel(sizeInMb + StringDecryptor.decrypt(""));
            } else {
                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                float sizeInKb = (float) ((float) Math.round((size / 1024) / 0.01) * 0.01);
                record.setLabel(sizeInKb + StringDecryptor.decrypt(""));
            }
            record.name = scanResult.getLabel();
            // Only rows that are not merges advance the batch counter and trigger a refresh; a
            // merged size shows up in items only at the next copy.
            if (!mergeIfSame(record)) {
                pendingItems.add(record);
                // When the counter reaches batchSize, items is rebuilt from all pending rows. Rows
                // added before that show only in totals and count through refreshRunnable, not in
                // the list.
                if (batchCount == batchSize) {
                    batchCount = 0;
                    items.clear();
                    items.addAll(pendingItems);
                    Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    processAdapter.notifyDataSetChanged();
                }
                batchCount++;
                handler.post(refreshRunnable);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanFinishedEvent event) {
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        stopScanAnimation();
        boostButton.setVisibility(View.VISIBLE);
        boostButton.setEnabled(true);
        eventType = event.getValue();
        if (eventType == 1) {
            items.clear();
            processAdapter.notifyDataSetChanged();
        }
        if (eventType == 2) {
            items.clear();
            items.addAll(pendingItems);
            // Copying from pendingItems here also brings in merged sizes and rows that arrived
            // after the last batch point.
            Collections.sort(items, new DescendingComparator());
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            sortSelectedFirst();
            scanFinished = true;
            // Set the boost button state
            boostReady = true;
            // Totals are computed before the clipboard row is inserted, so its size is left out of
            // the shown total.
            updateSelectedTotals();
            boostButton.setClickable(true);

            // Non-empty clipboard text becomes an expanded, enabled row at the top, sized by its
            // character count. Boosting that row clears the clipboard.
            String clipboardText = readClipboardText();
            if (!TextUtils.isEmpty(clipboardText)) {
                TaskRecord clipboardRecord = new TaskRecord();
                clipboardRecord.expanded = true;
                clipboardRecord.message = clipboardText;
                clipboardRecord.enabled = true;
                clipboardRecord.status = RecordStatus.NORMAL;
                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                clipboardRecord.setTextColor(getResources().getColor(R.color.textgray));
                clipboardRecord.setSize(clipboardText.length());
                items.add(0, clipboardRecord);
            }

            // Replays the fade-and-slide entry animation for the rebuilt list.
            processList.startLayoutAnimation();

            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            processAdapter.notifyDataSetChanged();
            if (autoBoost) {
                delayBoost();
            }
        }
    }

    /**
     * Each row fades in while sliding up by its own height over 300 ms, and each next row starts
     * 0.2 × 300 = 60 ms after the previous one, in list order.
     */
    protected LayoutAnimationController createLayoutAnimation() {
        AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0, 1);
        animation.setDuration(300);
        set.addAnimation(animation);

        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300);
        set.addAnimation(animation);

        LayoutAnimationController controller = new LayoutAnimationController(set, 0.2f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        return controller;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title: {
                if (StringDecryptor.decrypt("").equals(fromSource)
                        || StringDecryptor.decrypt("").equals(fromSource)
                        || StringDecryptor.decrypt("").equals(fromSource)) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    startActivity(intent);
                    onReturn(view);
                } else {
                    onReturn(view);
                }
                break;
            }
            case R.id.speedupBoost: {
                HashMap<String, String> map = new HashMap<>();
                map.put(StringDecryptor.decrypt(""), locationInfo.getLocationInfo());
                MobclickAgent.onEvent(PBActivity.this, AppConstants.eventBoostClick, map);
                onBoost(view);
                // The button is hidden even when onBoost does nothing because autoBoost is set.
                view.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * Tells the scanner to stop and unregisters from EventBus, so no more scan events change the
     * lists. Every launch source ends in finish.
     */
    public void onReturn(View v) {
        EventBus.getDefault().post(new StopProcessScanEvent());
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        if (launchSource == 1) {
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        destroyed = false;
        stopRequested = false;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Thread scanStarter = new Thread(new Runnable() {
            public final void run() {
                // Every 200 ms it starts SecurityLocalService and posts JunkMarker. It keeps going
                // until JunkFilter sets stopRequested or onDestroy sets destroyed.
                while (PBActivity.this.stopRequested == false && destroyed == false) {
                    SystemClock.sleep(200);
                    PBActivity.this.startService(new Intent(PBActivity.this,
                            SecurityLocalService.class));
                    EventBus.getDefault().post(new JunkMarker());
                    Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                // When the loop ends before the results were shown and the activity is still
                // alive, it marks the scan finished and posts JunkSupport once.
                if (scanFinished == false && destroyed == false) {
                    scanFinished = true;
                    EventBus.getDefault().post(new JunkSupport());
                }
            }
        });
        scanStarter.start();
    }
}
