package com.gallabex.house.mys.clean.zlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.gallabex.house.clean.stats.ShortcutAndKeyguardPrefs;
import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.SecuritySupportService;
import com.gallabex.house.mys.clean.common.bean.TaskRecord;
import com.gallabex.house.mys.clean.main.MainActivity;
import com.gallabex.house.mys.clean.main.StartupActivity;
import com.gallabex.house.mys.clean.more.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    private Application app;
    private ServiceController<SecuritySupportService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        LockScreenFloater.close();
        if (service != null) {
            service.destroy();
        }
    }

    private void startSupportService() {
        service = Robolectric.buildService(SecuritySupportService.class).create();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View findLockScreen() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view.findViewById(R.id.viewpager) != null) {
                return view;
            }
        }
        return null;
    }

    private View showLockScreen() {
        ShortcutAndKeyguardPrefs.setKeyguardLockEnabled(app, true);
        startSupportService();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        return findLockScreen();
    }

    @Test
    public void screenOffShowsTheLockScreenAndASwipeDismissesIt() {
        View lockScreen = showLockScreen();
        assertNotNull(lockScreen);
        assertTrue(LockScreenFloater.isShowing);

        ((ViewPager) lockScreen.findViewById(R.id.viewpager)).setCurrentItem(0);
        idle();

        assertNull(findLockScreen());
        assertFalse(LockScreenFloater.isShowing);
    }

    @Test
    public void lockScreenWhoseWindowIsRefusedLeavesNoReceiverBehind() {
        final WindowManager refusing = (WindowManager) Proxy.newProxyInstance(
                WindowManager.class.getClassLoader(), new Class<?>[]{WindowManager.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("addView")) {
                        throw new WindowManager.BadTokenException("permission denied for window type");
                    }
                    return null;
                });
        final Context appContext = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return Context.WINDOW_SERVICE.equals(name) ? refusing : super.getSystemService(name);
            }
        };
        Context context = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return appContext;
            }
        };
        int receivers = shadowOf(app).getRegisteredReceivers().size();

        LockScreenFloater.show(context);
        idle();

        assertFalse(LockScreenFloater.isShowing);
        assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());
    }

    @Test
    public void lockScreenTurnOffMenuSwitchesTheLockScreenOff() {
        View lockScreen = showLockScreen();
        lockScreen.findViewById(R.id.hiding_action).performClick();
        TextView turnOff = lockScreen.findViewById(R.id.tv_turnoff);
        assertEquals(View.VISIBLE, turnOff.getVisibility());
        turnOff.performClick();
        lockScreen.findViewById(R.id.tv_disable).performClick();
        idle();

        assertFalse(ShortcutAndKeyguardPrefs.isKeyguardLockEnabled(app));
        assertNull(findLockScreen());
    }

    @Test
    public void unlockRunsTheUnlockCleanToItsFinishPage() {
        ShortcutAndKeyguardPrefs.setNotificationsEnabled(app, true);
        startSupportService();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();

        Intent cleanIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(UnLockCleanActivity.class.getName(), cleanIntent.getComponent().getClassName());
        UnLockCleanActivity clean = Robolectric.buildActivity(UnLockCleanActivity.class, cleanIntent).setup().get();
        assertFalse(clean.isFinishing());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(clean.isFinishing());

        Intent startupIntent = shadowOf(clean).getNextStartedActivity();
        assertEquals(StartupActivity.class.getName(), startupIntent.getComponent().getClassName());
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, startupIntent).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent finishIntent = shadowOf(startup).getNextStartedActivity();
        assertEquals(UnlockFinishActivity.class.getName(), finishIntent.getComponent().getClassName());
        UnlockFinishActivity finish = Robolectric.buildActivity(UnlockFinishActivity.class, finishIntent).setup().get();
        assertEquals(app.getString(R.string.unlock),
                ((TextView) finish.findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void homeScreenOfferSwitchesTheLockScreenOn() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.img_gift).performClick();

        Intent offerIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(LockOpenActivity.class.getName(), offerIntent.getComponent().getClassName());
        LockOpenActivity offer = Robolectric.buildActivity(LockOpenActivity.class, offerIntent).setup().get();
        offer.findViewById(R.id.ok_button).performClick();

        assertTrue(ShortcutAndKeyguardPrefs.isKeyguardLockEnabled(app));
        assertTrue(offer.isFinishing());
    }

    @Test
    public void settingsSwitchOffIsConfirmedByTheTurnOffScreen() {
        ShortcutAndKeyguardPrefs.setKeyguardLockEnabled(app, true);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.img_off_on).performClick();

        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(LockCloseActivity.class.getName(), request.intent.getComponent().getClassName());
        assertTrue(ShortcutAndKeyguardPrefs.isKeyguardLockEnabled(app));
        LockCloseActivity close = Robolectric.buildActivity(LockCloseActivity.class, request.intent).setup().get();
        close.findViewById(R.id.tv_disable).performClick();

        assertFalse(ShortcutAndKeyguardPrefs.isKeyguardLockEnabled(app));
        assertEquals(2, shadowOf(close).getResultCode());
        assertTrue(close.isFinishing());
    }

    @Test
    public void unlockCleanRunsOnlyWhenDue() {
        ShortcutAndKeyguardPrefs.setLastTimestamp(app, System.currentTimeMillis() - 5000);
        assertTrue(Robolectric.buildActivity(UnLockCleanActivity.class).create().get().isFinishing());

        ShortcutAndKeyguardPrefs.setLastTimestamp(app, System.currentTimeMillis() - 11000);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        assertTrue(Robolectric.buildActivity(UnLockCleanActivity.class).create().get().isFinishing());

        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(false);
        assertFalse(Robolectric.buildActivity(UnLockCleanActivity.class).create().get().isFinishing());
        // the run just made starts the next 10 seconds
        assertTrue(Robolectric.buildActivity(UnLockCleanActivity.class).create().get().isFinishing());
    }

    /** Gives each process a memory reading, as a device does. */
    @Implements(ActivityManager.class)
    public static class ProcessMemoryShadow extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
            }
            return infos;
        }
    }

    @Test
    @Config(shadows = ProcessMemoryShadow.class)
    public void unlockCleanKillsTheRunningInstalledAppsByPackage() {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.nonLocalizedLabel = "Game";
        shadowOf(app.getPackageManager()).installPackage(game);
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo("com.example.game", 1234, null),
                new ActivityManager.RunningAppProcessInfo("com.example.gone", 1235, null)));

        UnLockCleanActivity clean = Robolectric.buildActivity(UnLockCleanActivity.class).create().get();
        List<TaskRecord> running = clean.getRunningProcessList();
        assertEquals(1, running.size());
        clean.killProcess(new ArrayList<>(running));

        assertEquals("com.example.game", shadowOf(activityManager).getBackgroundPackage());
    }
}
