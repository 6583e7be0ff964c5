package com.gallabex.house.mys.clean.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;

import com.gallabex.house.clean.stats.ShortcutAndKeyguardPrefs;
import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.fboost.PBActivity;
import com.gallabex.house.mys.clean.main.App;
import com.gallabex.house.mys.clean.main.StartupActivity;
import com.gallabex.house.mys.clean.more.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

/** The notification bar, the support service that keeps it, the boot receiver and the package receiver. */
@RunWith(RobolectricTestRunner.class)
public class SecuritySupportServiceTest {
    private static final int NOTIFICATION_ID = 10002;
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<?> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Waits for the service's async subscriber to write the setting and post or cancel the bar. */
    private void awaitAutoStart(boolean on) throws InterruptedException {
        for (int i = 0; i < 500 && (ShortcutAndKeyguardPrefs.isAutoStartEnabled(app) != on
                || (shadowOf(notifications()).getNotification(NOTIFICATION_ID) != null) != on); i++) {
            Thread.sleep(10);
            settle();
        }
    }

    @Test
    public void notificationBarIsPostedWithItsButtonsAndToggledFromSettings() throws Exception {
        controller = Robolectric.buildService(SecuritySupportService.class).create().startCommand(0, 1);
        settle();
        assertNotNull(shadowOf(notifications()).getNotification(NOTIFICATION_ID));

        // the boost button opens StartupActivity naming the boost screen
        PendingIntent boost = PendingIntent.getActivity(app, 2,
                new Intent(app, StartupActivity.class), PendingIntent.FLAG_NO_CREATE);
        assertEquals(PBActivity.class.getSimpleName(),
                shadowOf(boost).getSavedIntent().getStringExtra(StringDecryptor.decrypt("")));

        // settings' switch turns it off and on through the service
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.img_notification_off_on).performClick();
        awaitAutoStart(false);
        assertNull(shadowOf(notifications()).getNotification(NOTIFICATION_ID));
        settings.findViewById(R.id.img_notification_off_on).performClick();
        awaitAutoStart(true);
        assertNotNull(shadowOf(notifications()).getNotification(NOTIFICATION_ID));

        // its close button removes it and keeps it off
        PendingIntent close = PendingIntent.getBroadcast(app, 6,
                new Intent(app.getPackageName()), PendingIntent.FLAG_NO_CREATE);
        close.send();
        settle();
        assertNull(shadowOf(notifications()).getNotification(NOTIFICATION_ID));
        assertFalse(ShortcutAndKeyguardPrefs.isAutoStartEnabled(app));
    }

    @Test
    public void bootStartsTheSupportService() {
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SecuritySupportService.class.getName(), started.getComponent().getClassName());
        assertEquals(2, App.serviceFlag);
    }

    @Test
    public void localServiceRegistersThePackageReceiver() {
        controller = Robolectric.buildService(SecurityLocalService.class).create();
        SecurityLocalService service = (SecurityLocalService) controller.get();
        boolean registered = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            if (receiver instanceof PackageInstallOrRemovedReceiver
                    && ((PackageInstallOrRemovedReceiver) receiver).securityService == service) {
                registered = true;
            }
        }
        assertTrue(registered);
    }
}
