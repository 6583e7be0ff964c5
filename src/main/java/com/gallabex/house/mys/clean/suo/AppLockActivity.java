/*
 * Shows the apps that have a launcher entry in an expandable list, split into locked and unlocked
 * apps, and lets the user lock or unlock each one. onCreate binds the views and asks for
 * usage-access permission when the settings screen exists. It then reads the first-launch flag,
 * posts a loading message and loads apps on a background thread. That thread fills appList, locks
 * a preset group of packages in LockedAppStore on first launch, and moves stored apps into
 * lockedList. It then posts MSG_BIND_DATA so bindAppList builds the adapter on the main thread.
 * Each toggle writes to the store and turns AppLockManager on or off depending on whether any app
 * is still locked.
 */
package com.gallabex.house.mys.clean.suo;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.BaseActivity;
import com.gallabex.house.mys.clean.common.util.AppUtils2;
import com.gallabex.house.mys.clean.main.MainActivity;
import com.gallabex.house.mys.clean.pad.qa.logging.Logger;
import com.gallabex.house.clean.text.StringDecryptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppLockActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {

    private TextView titleView;
    /**
     * 显示已选加锁应用个数
     */
    private TextView numberView;

    private LinearLayout groupHeadLayout;

    private TextView nameView;

    private TextView childCountView;

    private ExpandableListView listView;

    private LinearLayout loadingLayout;

    /**
     *已安装所有应用集合
     */
    private List<AppInfo> appList;

    /**
     * 被加锁的应用集合
     */
    private List<AppInfo> lockedList;

    private LockedAppStore lockStore = null;

    private AppLockAdapter adapter;

    /**
     * Read from the launching intent and compared in onBackPressed; it is null when the extra is
     * absent, and the equals calls there put the constant first, so null just fails the match.
     */
    private String sourceFrom = "";

    /**
     * Stays true in preferences until bindAppList writes false, so the preset locking runs on each
     * launch until one load completes binding.
     */
    private boolean firstLaunch;

    private static final int MSG_SHOW_LOADING = 1;

    private static final int MSG_BIND_DATA    = 2;

    /**
     * Created in onCreate on the main thread, so messages the loader thread posts run
     * handleMessage on the UI thread.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_lock);
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        sourceFrom = getIntent().getStringExtra(StringDecryptor.decrypt(""));

        bindViews();

        // Usage access is what AppLockService needs for its UsageStatsManager query on Lollipop
        // and later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            if(isUsageAccessAvailable(this)){
                if(!hasUsageAccess(this)){
                    ToastHelper.show(R.string.app_lock_permission);
                    // Loading continues while the settings screen is open; the permission is not
                    // checked again in this activity.
                    startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                }
            }else {
                ToastHelper.show(R.string.app_lock_permission_error);
            }
        }

        //数据存储类
        lockStore = new LockedAppStore(this);
        appList = new ArrayList<>();
        lockedList = new ArrayList<>();
        handler = new Handler(this);
        //在后台线程开始前读取，后台线程据此判断是否首次启动
        firstLaunch = AppUtils2.loadBoolean(this, PrefKeys.KEY_FIRST_LAUNCH, true);
        handler.sendEmptyMessage(MSG_SHOW_LOADING);

        // The loader thread fills appList and lockedList; the UI reads them only after
        // MSG_BIND_DATA arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadAndLockApps();
                handler.sendEmptyMessage(MSG_BIND_DATA);
            }
        }).start();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHOW_LOADING:
                showLoading();
                Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                break;
            case MSG_BIND_DATA:
                bindAppList();
                break;
        }
        // Returning false hands the message on to the Handler's own handleMessage, which does
        // nothing here.
        return false;
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        Logger.logWarning(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    /**
     * Runs off the main thread. The store is seeded before splitLockedApps runs, and this order is
     * what makes the preset apps show as locked on the first run.
     */
    private void loadAndLockApps() {
        queryAppInfo();
        if (firstLaunch) {//是不是首次启动
            Logger.logWarning(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            // Each installed package is checked against a fixed set of names, so several presets
            // can be added in one pass.
            for (int i = 0; i < appList.size(); i++) {
                String name = appList.get(i).packageName;
                if(!TextUtils.isEmpty(name)){
                    if(name.equals(StringDecryptor.decrypt(""))) {
                        lockStore.addApp(name);
                    }
                    if(name.equals(StringDecryptor.decrypt(""))) {
                        lockStore.addApp(name);
                    }
                    if(name.equals(StringDecryptor.decrypt(""))) {
                        lockStore.addApp(name);
                        Logger.logWarning(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                    if(name.equals(StringDecryptor.decrypt(""))) {
                        lockStore.addApp(name);
                    }
                    if(name.equals(StringDecryptor.decrypt(""))) {
                        lockStore.addApp(name);
                    }
                    if(name.equals(StringDecryptor.decrypt(""))) {
                        lockStore.addApp(name);
                    }
                    if(name.equals(StringDecryptor.decrypt(""))) {
                        lockStore.addApp(name);
                    }
                    if(name.equals(StringDecryptor.decrypt(""))) {
                        lockStore.addApp(name);
                    }
                    if(name.equals(StringDecryptor.decrypt(""))) {
                        lockStore.addApp(name);
                    }
                    if(name.equals(StringDecryptor.decrypt(""))) {
                        lockStore.addApp(name);
                        Logger.logWarning(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                    if(name.equals(StringDecryptor.decrypt(""))) {
                        lockStore.addApp(name);
                    }
                    if(name.equals(StringDecryptor.decrypt(""))) {
                        lockStore.addApp(name);
                    }
                }
            }
        }
        splitLockedApps();
    }

    /**
     * Runs on the main thread after loading and clears the first-launch flag. AppLockManager is
     * enabled only if at least one app is locked.
     */
    private void bindAppList() {
        Logger.logWarning(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        AppUtils2.saveBoolean(this, PrefKeys.KEY_FIRST_LAUNCH, false);

        if(lockedList.size() > 0){
            AppLockManager.getInstance().enable(this);
        }else {
            AppLockManager.getInstance().disable(this);
        }

        groupHeadLayout.setVisibility(View.GONE);
        // Locked apps are now at the front of appList and also remain in lockedList; for example,
        // 3 locked and 20 unlocked apps give an appList size of 23.
        appList.addAll(0, lockedList);
        adapter = new AppLockAdapter(this, appList, lockedList);
        listView.setAdapter(adapter);
        nameView.setText(getResources().getString(R.string.lock_apps));

        Logger.logWarning(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        // Shows the selected count of group 0 against the total size of appList.
        childCountView.setText(getResources().getString(R.string.app_selected_count,
                adapter.getSelectedCount(0), appList.size()));

        numberView.setText(String.valueOf(adapter.getSelectedCount(0))+StringDecryptor.decrypt(""));

        //绑定子列表点击事件
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // The cast assumes that each group object the adapter returns is a List of
                // AppInfo.
                AppInfo app = (AppInfo) ((List) adapter.getGroup(groupPosition)).get(childPosition);

                //未被加锁应用点击
                if (!app.selected) {
                    lockStore.addApp(app.packageName);
                    app.selected = true;
                    //加入到被加锁集合中
                    lockedList.add(app);
                    appList.remove(childPosition);
                    // Newly locked apps go to the top of appList, the same ordering bindAppList
                    // sets up.
                    appList.add(0, app);//放入appList第一个位置
                    adapter.notifyDataSetChanged();
                } else {//已被加锁应用点击
                    // Unlocking removes the app from the store and from lockedList, then moves it
                    // to the end of appList.
                    lockStore.removeApp(app.packageName);
                    lockedList.remove(app);
                    app.selected = false;
                    appList.remove(childPosition);
                    appList.add(app);
                    adapter.notifyDataSetChanged();
                }

                // The header texts are refreshed only for clicks in group 0, while numberView is
                // refreshed on every click.
                if (groupPosition == 0) {
                    nameView.setText(getResources().getString(R.string.lock_apps));
                    childCountView.setText(getResources().getString(R.string.app_selected_count,
                            adapter.getSelectedCount(0), appList.size()));
                }

                numberView.setText(String.valueOf(adapter.getSelectedCount(0))+StringDecryptor.decrypt(""));

                // This is rechecked after each toggle, so unlocking the last locked app disables
                // AppLockManager.
                if(lockedList.size() > 0){
                    AppLockManager.getInstance().enable(AppLockActivity.this);
                }else {
                    AppLockManager.getInstance().disable(AppLockActivity.this);
                }
                return false;
            }
        });

        //默认展开有加锁应用列表 or 未被加锁列表
        if (adapter.getChildrenCount(0) > 0) {
            listView.expandGroup(0);
        } else {
            listView.expandGroup(1);
            Logger.logWarning(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        // The loading layer is hidden only after the adapter, the click listener and the expanded
        // group are all in place.
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        titleView = findViewById(R.id.tv_title);
        groupHeadLayout = findViewById(R.id.layout_grouphead);
        nameView = findViewById(R.id.tv_name);
        childCountView = findViewById(R.id.tv_childcount);
        listView = findViewById(R.id.el_listview);
        loadingLayout = findViewById(R.id.rl_loading);
        Logger.logWarning(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        groupHeadLayout.setVisibility(View.GONE);
        numberView = findViewById(R.id.tv_number);

        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    /**
     * 获取设备已安装所有应用信息，存放在appList集合中
     */
    public void queryAppInfo() {
        // Only activities matching MAIN and LAUNCHER are listed; a package with several launcher
        // activities yields one AppInfo for each activity, since nothing removes duplicates.
        PackageManager pm = this.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resInfos = pm.queryIntentActivities(mainIntent, 0);
        for (ResolveInfo reInfo : resInfos) {
            Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            String pkgName = reInfo.activityInfo.packageName;//包名
            String appName = reInfo.loadLabel(pm).toString();//应用名
            // Entries with an empty package name or label are skipped, and so is one fixed
            // package.
            if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(appName) || pkgName.equals(StringDecryptor.decrypt(""))) {
                continue;
            }
            AppInfo tmpInfo = new AppInfo();
            tmpInfo.setPackageName(pkgName);
            tmpInfo.setName(appName);
            try {
                tmpInfo.setIcon(pm.getApplicationIcon(pkgName));
            } catch (PackageManager.NameNotFoundException e) {
                // If the package can't be found when loading its icon, the app's own logo is used
                // and the entry is still added.
                tmpInfo.setIcon(getResources().getDrawable(R.drawable.logo));
                e.printStackTrace();
            }
            appList.add(tmpInfo);
        }
    }

    /**
     * 查看加锁数据中有没有本手机已安装应用
     * 如果有，从appList移到lockedList中
     * 如果没有，留在appList集合中
     */
    protected void splitLockedApps() {
        List<String> lockApps = lockStore.getAllApps();
        Iterator<AppInfo> appIterator = appList.iterator();
        while (appIterator.hasNext()) {
            AppInfo tmpInfo = appIterator.next();
            Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            // List.contains scans the whole stored list for every installed app.
            if (lockApps.contains(tmpInfo.packageName)) {
                tmpInfo.selected = true;
                lockedList.add(tmpInfo);
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the loop.
                appIterator.remove();
            }
        }
    }

    /**
     * 检查系统是否提供应用使用情况访问设置界面
     */
    private boolean isUsageAccessAvailable(Context context){
        // Becomes true only when at least one activity handles the usage access settings action;
        // any exception leaves it false.
        boolean flag = false;
        try {
            List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS),
                    PackageManager.MATCH_DEFAULT_ONLY);
            if(resInfos != null && resInfos.size() > 0){
                flag = true;
            }
        } catch (Exception e) {
            Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 判断有没有获取应用查看权限
     */
    public boolean hasUsageAccess(Context context) {
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        boolean isEnabled = false;
        // Below KitKat the result is always false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOps.checkOpNoThrow(StringDecryptor.decrypt(""),
                    android.os.Process.myUid(), getPackageName());
            // Only MODE_ALLOWED counts as granted, so the default mode and every other mode read
            // as not granted.
            isEnabled = (mode == AppOpsManager.MODE_ALLOWED);
        }
        return isEnabled;
    }

    public void setClick(View v) {
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // Takes a View so it can serve as a click handler, and opens AppLockSettingActivity.
        startActivity(new Intent(this, AppLockSettingActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                // The back icon goes through onBackPressed, so the same return logic applies to
                // it.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // When the source matches either of two values, MainActivity is started with CLEAR_TOP
        // before this activity finishes.
        if (StringDecryptor.decrypt("").equals(sourceFrom) || StringDecryptor.decrypt("").equals(sourceFrom)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            startActivity(intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        if(handler != null) {
            // Drops any loading or bind message that is still queued.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
