package com.gallabex.house.mys.clean.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.browser.navigation.BrowserNavigationActivity;
import com.gallabex.house.mys.clean.fboost.PBActivity;
import com.gallabex.house.mys.clean.hmanager.AppManageActivity;
import com.gallabex.house.mys.clean.more.SettingActivity;
import com.gallabex.house.mys.clean.vjunk.JCActivity;
import com.gallabex.house.mys.clean.zlock.LockOpenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** The home screen: its tiles open their screens; back twice leaves. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The home screen's ring pulses for ever: frames run only when a test moves the clock. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    private MainActivity home() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void assertOpens(MainActivity activity, int tile, Class<?> screen) {
        activity.findViewById(tile).performClick();
        assertEquals(screen.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tilesOpenTheirScreens() {
        MainActivity activity = home();
        assertOpens(activity, R.id.ll_garbage_collection, JCActivity.class);
        assertOpens(activity, R.id.ll_memory_boost, PBActivity.class);
        assertOpens(activity, R.id.ll_app_manager, AppManageActivity.class);
        assertOpens(activity, R.id.ll_screaty_collection, BrowserNavigationActivity.class);
        assertOpens(activity, R.id.img_setting, SettingActivity.class);
        assertOpens(activity, R.id.img_gift, LockOpenActivity.class);
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity activity = home();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.quithint), ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
