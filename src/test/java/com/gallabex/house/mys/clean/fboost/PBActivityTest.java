package com.gallabex.house.mys.clean.fboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.BaseFinishActivity;
import com.gallabex.house.mys.clean.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PBActivityTest {

    /**
     * Scan to list, from the home tile: PBActivity binds its screen and then stops where the RAM
     * percentage divides by the total memory, which is read from a blank hidden path (0).
     */
    @Test
    public void boostTileOpensBoostScreenUpToTheRamPercentage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_memory_boost).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PBActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(BaseFinishActivity.FLAG_FROM_INNER_BUTTON, false));

        ActivityController<PBActivity> boost = Robolectric.buildActivity(PBActivity.class, next);
        try {
            boost.create();
            fail("the total memory is read from a blank hidden path");
        } catch (ArithmeticException e) {
            assertEquals("getMemoryPercent", e.getStackTrace()[0].getMethodName());
        } finally {
            EventBus.getDefault().unregister(boost.get());
        }
    }
}
