package com.gallabex.house.mys.clean.pad.qa.yj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.main.MainActivity;
import com.gallabex.house.mys.clean.pad.ads.AdKeyProvider;
import com.gallabex.house.mys.clean.pad.qa.loader.AdLoader;
import com.gallabex.house.mys.clean.pad.qa.ol.InterstitialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GgCacheServiceTest {

    /** The load runs on a worker thread and answers on the main looper: wait for both. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void loadAndWait(final int page) throws Exception {
        GgCacheService.loadCache(page);
        waitFor(() -> GgCacheService.getManager().findNextTask(page) != null);
    }

    @Test
    public void appStartInitialisesTheAdSdk() {
        assertSame(RuntimeEnvironment.getApplication(), AdKeyProvider.appContext);
    }

    @Test
    public void homeScreenSlotShowsTheLoadedAd() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> GgCacheService.getManager().findNextTask(1) != null);

        // the screen asks for its ad every 3 s
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);

        FrameLayout container = activity.findViewById(R.id.advertisement);
        TextView title = container.findViewById(R.id.nativeAdTitle);
        String unitId = AdLoader.loadAdItems(1).get(0).getUnitId();
        assertTrue(title.getText().toString().contains(unitId));
    }

    @Test
    public void clickingAShownAdDropsItAndTellsThePage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        loadAndWait(2001);
        final boolean[] removed = {false};
        GgCacheService.getManager().setTaskListener(2001, () -> removed[0] = true);
        FrameLayout container = new FrameLayout(activity);
        GgCacheService.showCache(2001, container);

        container.findViewById(R.id.ad_container).performClick();

        assertTrue(removed[0]);
        assertNull(GgCacheService.getManager().findNextTask(2001));
        GgCacheService.releaseCache(2001);
    }

    @Test
    public void fullScreenSlotOpensInterstitialAndClosingCompletesThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        loadAndWait(11);
        final boolean[] completed = {false};

        GgCacheService.show(11, app, () -> completed[0] = true);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(InterstitialActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ActivityController<InterstitialActivity> controller =
                Robolectric.buildActivity(InterstitialActivity.class, intent).setup();
        TextView title = controller.get().findViewById(R.id.nativeAdTitle);
        assertTrue(title.getText().toString().contains(AdLoader.loadAdItems(11).get(0).getUnitId()));

        controller.get().findViewById(R.id.interstitial_close).performClick();
        assertTrue(controller.get().isFinishing());
        assertFalse(completed[0]);
        controller.pause().stop().destroy();
        assertTrue(completed[0]);
    }
}
