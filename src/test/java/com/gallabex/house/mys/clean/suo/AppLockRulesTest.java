package com.gallabex.house.mys.clean.suo;

import static com.gallabex.house.mys.clean.suo.AppLockJobsTest.startedClass;
import static com.gallabex.house.mys.clean.suo.AppLockJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.util.AppUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** The rules the app-lock jobs rest on: the keypads' input and retry count, the switch, the store. */
@RunWith(RobolectricTestRunner.class)
public class AppLockRulesTest {

    private static String digits(View root) {
        int[] ids = {R.id.tv_pass1, R.id.tv_pass2, R.id.tv_pass3, R.id.tv_pass4};
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            sb.append(((TextView) root.findViewById(id)).getText());
        }
        return sb.toString();
    }

    private static EditText[] boxes(Activity activity) {
        return new EditText[]{activity.findViewById(R.id.et_input1), activity.findViewById(R.id.et_input2),
                activity.findViewById(R.id.et_input3), activity.findViewById(R.id.et_input4)};
    }

    /** Types a code into the four text boxes, one digit a box, as a keyboard would. */
    private static void typeInBoxes(Activity activity, String code) {
        EditText[] boxes = boxes(activity);
        for (int i = 0; i < 4; i++) {
            boxes[i].setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void keypadTakesFourDigitsDeletesTheLastAndClearsAfterASecond() {
        SetPasswordActivity activity = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        type(activity, "12");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_pass2).getVisibility());
        activity.findViewById(R.id.bt_del).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.img_pass2).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_pass_before2).getVisibility());

        type(activity, "34569"); // only three more fit
        assertEquals("1345", digits(activity.getWindow().getDecorView()));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("", digits(activity.getWindow().getDecorView()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_pass_before4).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.img_pass4).getVisibility());
    }

    @Test
    public void differingConfirmationSavesNothingAndStartsOver() {
        SetPasswordActivity activity = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        TextView hint = activity.findViewById(R.id.tv_name);
        type(activity, "1234");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        type(activity, "5678");

        assertEquals(activity.getString(R.string.digital_hint_error), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.digital_hint), hint.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Nothing replaced the set flag under the (blank) key with a password.
        assertTrue(AppUtils2.loadBoolean(activity, PrefKeys.KEY_PASSWORD_SET_FLAG, false));
    }

    @Test
    public void appVerifyScreenSendsHomeOnTheFifthWrongPassword() {
        Application app = RuntimeEnvironment.getApplication();
        AppUtils2.saveSetting(app, PrefKeys.KEY_PASSWORD, "1234");
        Intent intent = new Intent(app, AppPasswordVerifyActivity.class).putExtra(PrefKeys.EXTRA_PACKAGE_NAME, app.getPackageName());
        AppPasswordVerifyActivity activity = Robolectric.buildActivity(AppPasswordVerifyActivity.class, intent).setup().get();

        for (int i = 1; i <= 4; i++) {
            type(activity, "0000");
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        type(activity, "0000");
        assertEquals(activity.getString(R.string.password_mistake_five), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(activity).getNextStartedActivity() != null); // the home screen
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bookmarksGateBoxesTakeTheDigitsInTurn() {
        PasswordVerifyActivity activity = Robolectric.buildActivity(PasswordVerifyActivity.class).setup().get();
        AppUtils2.saveSetting(activity, PrefKeys.KEY_PASSWORD, "1234"); // over the flag onCreate wrote under the blank key
        EditText[] boxes = boxes(activity);
        boxes[0].requestFocus();
        for (int i = 0; i < 3; i++) {
            boxes[i].setText("0");
            assertTrue(boxes[i + 1].isFocused());
        }
        boxes[3].setText("0");
        assertTrue(boxes[0].isFocused());
        assertEquals("", boxes[0].getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        typeInBoxes(activity, "1234");
        assertEquals(AppLockActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void rightCodeInTheBoxesAfterFiveWrongOnesOnlyUnlocks() {
        // The lock list's way in: the keypad of the password screen.
        SetPasswordActivity keypad = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        AppUtils2.saveSetting(keypad, PrefKeys.KEY_PASSWORD, "1234"); // over the flag onCreate wrote under the blank key
        boxes(keypad)[0].requestFocus();
        for (int i = 0; i < 5; i++) {
            typeInBoxes(keypad, "0000");
        }
        assertNull(shadowOf(keypad).getNextStartedActivity());
        typeInBoxes(keypad, "1234");
        assertEquals(AppLockActivity.class.getName(), startedClass(keypad));
        assertNull(shadowOf(keypad).getNextStartedActivity()); // not the password setup too

        // A locked app's verify screen.
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, AppPasswordVerifyActivity.class).putExtra(PrefKeys.EXTRA_PACKAGE_NAME, app.getPackageName());
        AppPasswordVerifyActivity verify = Robolectric.buildActivity(AppPasswordVerifyActivity.class, intent).setup().get();
        boxes(verify)[0].requestFocus();
        for (int i = 0; i < 5; i++) {
            typeInBoxes(verify, "0000");
        }
        assertFalse(verify.isFinishing());
        typeInBoxes(verify, "1234");
        assertTrue(verify.isFinishing());
        assertNull(shadowOf(verify).getNextStartedActivity());
    }

    @Test
    public void settingsSwitchStopsARunningWatcher() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, AppLockService.class);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(Collections.singletonList(running));

        AppLockSettingActivity activity = Robolectric.buildActivity(AppLockSettingActivity.class).setup().get();
        activity.findViewById(R.id.rl_lock_service).performClick();

        assertEquals(AppLockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(AppUtils2.loadBoolean(app, PrefKeys.KEY_SERVICE_ENABLED, true));
    }

    @Test
    public void lockedAppStoreCannotOpenWithItsBlankSql() {
        LockedAppStore store = new LockedAppStore(RuntimeEnvironment.getApplication());
        assertThrows(SQLiteException.class, store::getAllApps);
    }
}
