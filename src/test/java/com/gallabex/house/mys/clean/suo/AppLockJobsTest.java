package com.gallabex.house.mys.clean.suo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteException;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.browser.bookmark.BookmarkListActivity;
import com.gallabex.house.mys.clean.common.util.AppUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** One test per app-lock job, each as far as its blank hidden strings let it run. */
@RunWith(RobolectricTestRunner.class)
public class AppLockJobsTest {

    static final int[] KEYS = {R.id.bt_0, R.id.bt_1, R.id.bt_2, R.id.bt_3, R.id.bt_4,
            R.id.bt_5, R.id.bt_6, R.id.bt_7, R.id.bt_8, R.id.bt_9};

    static void type(Activity activity, String digits) {
        for (char c : digits.toCharArray()) {
            activity.findViewById(KEYS[c - '0']).performClick();
        }
    }

    static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void setPasswordAsksTwiceThenSavesItAndOpensBookmarks() {
        SetPasswordActivity activity = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        TextView hint = activity.findViewById(R.id.tv_name);

        type(activity, "1234");
        assertEquals(activity.getString(R.string.digital_hint_again), hint.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the keypad clears itself
        type(activity, "1234");

        assertEquals("1234", AppUtils2.loadSetting(activity, PrefKeys.KEY_PASSWORD, ""));
        assertEquals(activity.getString(R.string.password_setting_success), ShadowToast.getTextOfLatestToast());
        assertEquals(BookmarkListActivity.class.getName(), startedClass(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bookmarksGateStopsAtTheBlankPrefKeys() {
        PasswordVerifyActivity activity = Robolectric.buildActivity(PasswordVerifyActivity.class).setup().get();
        type(activity, "123");
        // onCreate stored KEY_PASSWORD_SET_FLAG=false; KEY_PASSWORD is the same blank key, so the
        // password read for the comparison finds a Boolean.
        assertThrows(ClassCastException.class, () -> type(activity, "4"));
    }

    @Test
    public void lockListIsEnteredFromTheKeypadBoxesAndStopsAtBlankHiddenStrings() throws Exception {
        // The only way in: the saved password typed into the keypad's four text boxes.
        SetPasswordActivity keypad = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        EditText[] boxes = {keypad.findViewById(R.id.et_input1), keypad.findViewById(R.id.et_input2),
                keypad.findViewById(R.id.et_input3), keypad.findViewById(R.id.et_input4)};
        boxes[0].requestFocus();
        for (int i = 0; i < 3; i++) {
            boxes[i].setText(String.valueOf(i + 1));
        }
        assertTrue(boxes[3].isFocused());
        // KEY_PASSWORD shares its blank key with the Boolean KEY_PASSWORD_SET_FLAG written in onCreate.
        assertThrows(ClassCastException.class, () -> boxes[3].setText("4"));

        // A launcher app whose label is styled text rather than a String.
        ResolveInfo styled = new ResolveInfo();
        styled.activityInfo = new ActivityInfo();
        styled.activityInfo.packageName = "org.example.styled";
        styled.activityInfo.name = "org.example.styled.Main";
        styled.nonLocalizedLabel = new SpannableString("Styled");
        shadowOf(keypad.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), styled);

        AtomicReference<Throwable> workerFailure = new AtomicReference<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> workerFailure.set(e));
        try {
            AppLockActivity activity = Robolectric.buildActivity(AppLockActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            assertEquals(activity.getString(R.string.app_lock_permission_error), ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_loading).getVisibility());
            for (int i = 0; i < 100 && workerFailure.get() == null; i++) {
                Thread.sleep(50);
            }
            // The worker lists the launcher apps (the styled label too), then reads LockedAppStore, whose SQL is blank.
            assertTrue(workerFailure.get() instanceof SQLiteException);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void enablingStartsTheWatcherWhichStopsAtTheBlankStore() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices(); // App.onCreate starts its own service
        AppLockManager.getInstance().enable(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AppLockService.class.getName(), started.getComponent().getClassName());
        // The service reads the locked packages from LockedAppStore before it starts its timer.
        assertThrows(SQLiteException.class, () -> Robolectric.buildService(AppLockService.class, started).create());
    }

    @Test
    public void verifyScreenRejectsAWrongPasswordAndReleasesTheAppOnTheRightOne() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "org.example.notes";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(app.getPackageManager()).installPackage(info);
        AppUtils2.saveSetting(app, PrefKeys.KEY_PASSWORD, "1234");

        Intent intent = new Intent(app, AppPasswordVerifyActivity.class).putExtra(PrefKeys.EXTRA_PACKAGE_NAME, "org.example.notes");
        AppPasswordVerifyActivity activity = Robolectric.buildActivity(AppPasswordVerifyActivity.class, intent).setup().get();
        assertEquals("Notes", ((TextView) activity.findViewById(R.id.app_name)).getText().toString());

        type(activity, "4321");
        assertEquals(activity.getString(R.string.password_setting_mistake), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        type(activity, "1234");
        assertTrue(activity.isFinishing());
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent unlock = broadcasts.get(broadcasts.size() - 1);
        assertEquals(PrefKeys.ACTION_APP_UNLOCKED, unlock.getAction());
        assertEquals(app.getPackageName(), unlock.getPackage());
        assertEquals("org.example.notes", unlock.getStringExtra(PrefKeys.EXTRA_PACKAGE_NAME));
    }

    @Test
    public void settingsSwitchTheWatcherAndOpenPasswordReset() {
        Application app = RuntimeEnvironment.getApplication();
        AppLockSettingActivity activity = Robolectric.buildActivity(AppLockSettingActivity.class).setup().get();
        ImageView lockSwitch = activity.findViewById(R.id.iv_applock);
        shadowOf(app).clearStartedServices(); // App.onCreate starts its own service
        assertEquals(R.drawable.switch_off, shadowOf(lockSwitch.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.rl_lock_service).performClick();
        assertEquals(AppLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(R.drawable.switch_on, shadowOf(lockSwitch.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.rl_reset_password).performClick();
        assertEquals(SetPasswordActivity.class.getName(), startedClass(activity));
    }
}
