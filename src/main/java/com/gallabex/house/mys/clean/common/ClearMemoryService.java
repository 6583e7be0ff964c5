/*
 * On each start command, asks the system to kill background processes of other non-system apps.
 * Above Lollipop it delegates to killBackgroundApps, which scans processes through
 * AndroidProcesses and ApplicationFinder. On Lollipop and older it walks ActivityManager's running
 * process list and skips system apps, this app and foreground processes. For each package in the
 * remaining processes it calls killBackgroundProcesses and then a method found by reflection. Both
 * paths exclude this app's own package.
 */
package com.gallabex.house.mys.clean.common;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.gallabex.house.mys.clean.main.App;
import com.gallabex.house.clean.text.StringDecryptor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class ClearMemoryService extends Service {


    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

            // The check is strictly greater than LOLLIPOP, so API 21 itself takes the older
            // branch.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                killBackgroundApps();
            } else {

                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
                PackageManager pm = App.getContext().getPackageManager();

                if (runningProcesses != null) {
                    for (int i = 0; i < runningProcesses.size(); i++) {
                        ActivityManager.RunningAppProcessInfo processInfo = runningProcesses.get(i);
                        ApplicationInfo appInfo = null;
                        try {
                            // Uses the process name as a package name. Processes whose name is not
                            // a package name, such as ones with a colon suffix, throw
                            // NameNotFoundException and are skipped.
                            appInfo = pm.getApplicationInfo(processInfo.processName, 0);
                            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                                continue;

                            if (App.getContext().getPackageName().equals(appInfo.packageName))
                                continue;


                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                            continue;
                        }

                        // Importance values grow as a process becomes less important, so any value
                        // above IMPORTANCE_FOREGROUND qualifies. A process can list several
                        // packages, and each is handled in turn.
                        if (processInfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            for (String pkgName : processInfo.pkgList) {
                                am.killBackgroundProcesses(pkgName);
                                // The reflective call is tried for each package after the public
                                // kill. If the method is missing or the call fails, the exception
                                // is printed and the loop moves on.
                                try {
                                    String methodName = StringDecryptor.decrypt("");
                                    Method method
                                            = am.getClass().getDeclaredMethod(methodName, String.class);
                                    method.setAccessible(true);
                                    method.invoke(am, pkgName);
                                } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

            }


        // Returns the default start mode from Service.
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Static and uses App.getContext, so it works without a service instance. A process is killed
     * only when the finder resolves its name, the package is not this app's own, and FLAG_SYSTEM
     * is clear.
     */
    public static void killBackgroundApps() {
        ActivityManager activityManager = (ActivityManager) App.getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);

        ApplicationFinder finder = new ApplicationFinder(App.getContext());
        List<AndroidAppProcess> appProcessInfos = AndroidProcesses.getRunningAppProcesses();
        if (!appProcessInfos.isEmpty() && appProcessInfos.size() != 0) {
            for (AndroidAppProcess process : appProcessInfos) {
                ApplicationInfo appInfo = finder.findByProcessName(process.name);
                if (appInfo != null && !App.getContext().getPackageName().equals(appInfo.packageName) && (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                    activityManager.killBackgroundProcesses(appInfo.packageName);
                }
            }
        }
    }

}
