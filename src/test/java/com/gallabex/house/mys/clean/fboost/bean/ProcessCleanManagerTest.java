package com.gallabex.house.mys.clean.fboost.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import com.gallabex.house.mys.clean.common.SecurityLocalService;
import com.gallabex.house.mys.clean.common.bean.TaskRecord;
import com.gallabex.house.mys.clean.common.events.CleanGroup;
import com.gallabex.house.mys.clean.vjunk.model.JunkFilter;
import com.gallabex.house.mys.clean.vjunk.model.JunkMarker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The process engine that SecurityLocalService hosts, spoken to over EventBus. */
@RunWith(RobolectricTestRunner.class)
public class ProcessCleanManagerTest {
    private ServiceController<SecurityLocalService> host;

    public static class FilterListener {
        final CountDownLatch answered = new CountDownLatch(1);

        @Subscribe(threadMode = ThreadMode.ASYNC)
        public void onEventAsync(JunkFilter event) {
            answered.countDown();
        }
    }

    @Before
    public void startHost() throws Exception {
        // the engine and its ActivityManager are static: drop those an earlier test's service left
        Field instance = ProcessCleanManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((ProcessCleanManager) instance.get(null)).unregister();
        }
        Field am = ProcessCleanManager.class.getDeclaredField("activityManager");
        am.setAccessible(true);
        am.set(null, null);
        host = Robolectric.buildService(SecurityLocalService.class).create();
        // The service makes and registers the engine on a start-up thread, after JunkCleaner, whose
        // constructor reads as a String the Boolean that onCreate stores under the same blank hidden
        // key: that thread stops there, so the engine is made here as the service would make it.
        ProcessCleanManager.getInstance(host.get()).register();
    }

    @After
    public void stopHost() {
        ProcessCleanManager.getInstance(host.get()).unregister();
        host.destroy();
    }

    /** The scan handshake: PBActivity's JunkMarker is answered with JunkFilter, which stops its polling. */
    @Test
    public void answersTheScanHandshake() throws InterruptedException {
        FilterListener listener = new FilterListener();
        EventBus.getDefault().register(listener);
        try {
            EventBus.getDefault().post(new JunkMarker());
            assertTrue(listener.answered.await(10, TimeUnit.SECONDS));
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    /**
     * Boost: the checked rows are posted first one by one (by pid), then as a list; the list's
     * packages are killed. The kills by package need the ActivityManager that the kill by pid fetches
     * (the engine's own fetch names a blank hidden service).
     */
    @Test
    public void boostKillsTheCheckedPackages() throws Exception {
        ActivityManager am = (ActivityManager) host.get().getSystemService(Context.ACTIVITY_SERVICE);
        EventBus.getDefault().post(new CleanGroup(4321, 0));
        Field fetched = ProcessCleanManager.class.getDeclaredField("activityManager");
        fetched.setAccessible(true);
        for (int i = 0; i < 500 && fetched.get(null) == null; i++) {
            Thread.sleep(20);
        }

        TaskRecord checked = new TaskRecord();
        checked.path = "com.example.game";
        ArrayList<TaskRecord> list = new ArrayList<TaskRecord>();
        list.add(checked);
        EventBus.getDefault().post(new CleanGroup(list, 1));

        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(am).getBackgroundPackage() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
    }
}
