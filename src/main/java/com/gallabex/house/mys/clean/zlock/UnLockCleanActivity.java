package com.gallabex.house.mys.clean.zlock;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.ApplicationFinder;
import com.gallabex.house.mys.clean.common.BaseActivity;
import com.gallabex.house.mys.clean.common.bean.TaskRecord;
import com.gallabex.house.mys.clean.main.App;
import com.gallabex.house.mys.clean.main.StartupActivity;
import com.gallabex.house.mys.clean.pad.qa.logging.Logger;
import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.clean.stats.ShortcutAndKeyguardPrefs;

import java.util.ArrayList;
import java.util.List;

public class UnLockCleanActivity extends BaseActivity {
    /**
     * 扫描动画
     */
    private FrameLayout scanLayout ;
    private ImageView cleanBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long lastTimestamp = ShortcutAndKeyguardPrefs.getLastTimestamp(getApplicationContext());
        if ((System.currentTimeMillis() - lastTimestamp) < 10 * 1000
                || LockScreenUtil.isKeyguardLocked(getApplicationContext())
                || LockScreenFloater.isShowing) {
            Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + lastTimestamp);
            finish();
            return;
        }
        ShortcutAndKeyguardPrefs.setLastTimestamp(getApplicationContext(), System.currentTimeMillis());
        ShortcutAndKeyguardPrefs.setRefreshStamp(getApplicationContext(),System.currentTimeMillis());
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_unlock_clean);
        initViews();
        openBoxDialog();
        runScanAnimation();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            killBackgroundApps();
        } else {
            List<TaskRecord> runningProcessList = getRunningProcessList();
            if (runningProcessList != null && runningProcessList.size() > 0) {
                killProcess(runningProcessList);
            }
        }
    }



    public void openBoxDialog() {
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Dialog dialog = new Dialog(this, R.style.dialog);
        //去除dialog上面的title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    private void initViews() {
        scanLayout = findViewById(R.id.fl_layout);
        cleanBackground = findViewById(R.id.iv_cleanbackground);
    }

    /**
     * 运行扫描的动画
     */
    private void runScanAnimation() {
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_scan);
        //设置动画的时间
        operatingAnim.setDuration(450);
        cleanBackground.startAnimation(operatingAnim);
        cleanBackground.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                if (!isFinishing()) {
                    scanLayout.setVisibility(View.INVISIBLE);
                    Intent intent = new Intent(UnLockCleanActivity.this, StartupActivity.class);
                    intent.putExtra(StringDecryptor.decrypt(""), UnLockCleanActivity.class.getSimpleName());
                    intent.putExtra(StringDecryptor.decrypt(""), UnlockFinishActivity.class.getSimpleName());
                    startActivity(intent);
                    finish();
                }
            }
        }, 1500);
    }


    public List<TaskRecord> getRunningProcessList() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        PackageManager pm = getPackageManager();
        List<TaskRecord> taskRecordList = new ArrayList<TaskRecord>();
        List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
        if (appProcessList != null && appProcessList.size() > 0) {
            for (ActivityManager.RunningAppProcessInfo appProcessinfo : appProcessList) {
                String processName = appProcessinfo.processName;
                Debug.MemoryInfo[] memInfo = activityManager.getProcessMemoryInfo(new int[]{appProcessinfo.pid});
                Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                // KB to bytes
                long memorySize = memInfo[0].getTotalPrivateDirty() * 1024;
                try {
                    ApplicationInfo info = pm.getApplicationInfo(processName, 0);
                    TaskRecord taskRecord = new TaskRecord();
                    taskRecord.setPath(info.packageName);
                    taskRecord.setSize(memorySize);
                    taskRecordList.add(taskRecord);

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

            }
        }
        return taskRecordList;
    }

    public String killProcess(List<TaskRecord> taskRecordList){
        List<TaskRecord> removeList=new ArrayList<TaskRecord>();
        long freeSpace = 0;
        String cleanSize;
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for(TaskRecord taskRecord:taskRecordList){
            activityManager.killBackgroundProcesses(taskRecord.getPath());
            removeList.add(taskRecord);
            freeSpace = freeSpace + taskRecord.getSize();

        }
        taskRecordList.removeAll(removeList);
        cleanSize = android.text.format.Formatter.formatFileSize(this, freeSpace);
        return cleanSize;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    public static void killBackgroundApps() {
        ActivityManager activityManager = (ActivityManager) App.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ApplicationFinder applicationFinder = new ApplicationFinder(App.getContext());
        List<AndroidAppProcess> appProcesses = AndroidProcesses.getRunningAppProcesses();
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        if (appProcesses.isEmpty() || appProcesses.size() == 0) {

        } else {
            for (AndroidAppProcess processInfo : appProcesses) {
                ApplicationInfo applicationInfo = applicationFinder.findByProcessName(processInfo.name);
                if (null != applicationInfo) {
                    if (!App.getContext().getPackageName().equals(applicationInfo.packageName)) {
                        if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                            Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

                            activityManager.killBackgroundProcesses(applicationInfo.packageName);
                        }
                    }
                }

            }
        }
    }
}
