package com.gallabex.house.mys.clean.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;

import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.main.StartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QuickCleanActivityTest {

    /** The home-screen shortcut: kill background apps through ClearMemoryService, then the finish page. */
    @Test
    public void quickCleanKillsInTheServiceAndEndsOnItsFinishPage() throws InterruptedException {
        QuickCleanActivity quick = Robolectric.buildActivity(QuickCleanActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        Intent service = shadowOf(quick).getNextStartedService();
        while (!ClearMemoryService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(quick).getNextStartedService();
        }
        Robolectric.buildService(ClearMemoryService.class, service).create().startCommand(0, 1);

        // two worker threads wait 2 s each before the main looper moves on
        Intent next = null;
        long end = System.currentTimeMillis() + 15000;
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(quick).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(StartupActivity.class.getName(), next.getComponent().getClassName());
        // the source and the target share the blank hidden key: the target is what is left
        assertEquals(QuickFinishActivity.class.getSimpleName(), next.getStringExtra(StringDecryptor.decrypt("")));

        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, next).setup().get();
        Intent finish = shadowOf(startup).getNextStartedActivity();
        assertEquals(QuickFinishActivity.class.getName(), finish.getComponent().getClassName());
        QuickFinishActivity page = Robolectric.buildActivity(QuickFinishActivity.class, finish).setup().get();
        assertEquals(page.getString(R.string.quick_clenk_name),
                ((TextView) page.findViewById(R.id.txtTitle)).getText().toString());
    }

    /** Cancel during the animation: the delay threads run out, and nothing opens after the cancel. */
    @Test
    public void cancelDuringTheAnimationOpensNothing() throws InterruptedException {
        QuickCleanActivity quick = Robolectric.buildActivity(QuickCleanActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        quick.findViewById(R.id.quick_cancel_button).performClick();
        assertTrue(quick.isFinishing());

        // the scan thread, then any launch thread its message starts: wait for each to end
        for (int round = 0; round < 2; round++) {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getClass().getEnclosingClass() == QuickCleanActivity.class) {
                    thread.join();
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next;
        while ((next = shadowOf(quick).getNextStartedActivity()) != null) {
            assertNotEquals(StartupActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    /** Before Android 5.1 the service kills by process; a secondary process of this app is not a package. */
    @Test
    public void olderSystemsKillOtherAppsButNotThisAppsSecondaryProcess() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        shadowOf(app.getPackageManager()).installPackage(other);

        RunningAppProcessInfo otherProcess = new RunningAppProcessInfo(other.packageName, 2,
                new String[]{other.packageName});
        otherProcess.importance = RunningAppProcessInfo.IMPORTANCE_SERVICE;
        RunningAppProcessInfo secondary = new RunningAppProcessInfo(app.getPackageName() + ":remote", 3,
                new String[]{app.getPackageName()});
        secondary.importance = RunningAppProcessInfo.IMPORTANCE_SERVICE;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Arrays.asList(otherProcess, secondary));

        ServiceController<ClearMemoryService> service = Robolectric.buildService(ClearMemoryService.class).create();
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 21);
        try {
            service.startCommand(0, 1);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // the last package killed is the other app's, not this app's
        assertEquals(other.packageName, shadowOf(am).getBackgroundPackage());
    }
}
