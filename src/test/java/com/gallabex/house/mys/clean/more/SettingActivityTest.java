package com.gallabex.house.mys.clean.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallabex.house.clean.stats.ShortcutAndKeyguardPrefs;
import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.util.AppUtils2;
import com.gallabex.house.mys.clean.main.LaunchModeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings: the switches change what they name and show it; about opens its page, privacy views its address. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static int shown(SettingActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void switchesChangeWhatTheyName() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(R.drawable.switch_off, shown(activity, R.id.img_off_on));

        activity.findViewById(R.id.img_off_on).performClick();
        assertTrue(ShortcutAndKeyguardPrefs.isKeyguardLockEnabled(app));
        assertEquals(R.drawable.switch_on, shown(activity, R.id.img_off_on));

        activity.findViewById(R.id.img_short_off_on).performClick();
        assertTrue(ShortcutAndKeyguardPrefs.isShortcutCreated(app));
        Intent shortcut = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());

        activity.findViewById(R.id.img_unlock_off_on).performClick();
        assertTrue(ShortcutAndKeyguardPrefs.isNotificationsEnabled(app));
        assertEquals(R.drawable.switch_on, shown(activity, R.id.img_unlock_off_on));
        activity.findViewById(R.id.img_unlock_off_on).performClick();
        assertFalse(ShortcutAndKeyguardPrefs.isNotificationsEnabled(app));
        assertEquals(R.drawable.switch_off, shown(activity, R.id.img_unlock_off_on));

        activity.findViewById(R.id.img_apkclean_off_on).performClick();
        assertTrue(ShortcutAndKeyguardPrefs.isCleanOnBoot(app));
        assertEquals(R.drawable.switch_on, shown(activity, R.id.img_apkclean_off_on));

        // a new settings screen shows what was saved
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(R.drawable.switch_on, shown(again, R.id.img_short_off_on));
        assertEquals(R.drawable.switch_on, shown(again, R.id.img_apkclean_off_on));
    }

    @Test
    public void aRowShowsOnlyWhenItsModeIsTwo() {
        app.getSharedPreferences(LaunchModeHelper.PREFS_NAME, 0).edit()
                .putInt(LaunchModeHelper.KEY_UNLOCK_CLEAN, 1).putInt(LaunchModeHelper.KEY_SHORTCUT, 0).commit();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_unlock_on_off).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_short_cut_on_off).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_apkclean_on_off).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_notification_on_off).getVisibility());
    }

    @Test
    public void aboutShowsTheVersionAndPrivacyViewsItsAddress() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.rl_about).performClick();
        Intent about = shadowOf(activity).getNextStartedActivity();
        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("1.0", ((TextView) aboutActivity.findViewById(R.id.tv_version_name)).getText().toString());
        aboutActivity.findViewById(R.id.ll_title).performClick();
        assertTrue(aboutActivity.isFinishing());

        activity.findViewById(R.id.rl_privacy).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppUtils2.getEmptyUri(activity), privacy.getData());
    }
}
