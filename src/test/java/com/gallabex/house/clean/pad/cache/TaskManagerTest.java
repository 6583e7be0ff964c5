package com.gallabex.house.clean.pad.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.facebook.ads.NativeAd;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdLoadListener;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdPlacement;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdProvider;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdRequest2;
import com.gallabex.house.mys.clean.pad.qa.ads.provider.FacebookNativeProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** The cache and scheduler rules that the ad slots rest on. */
@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

    private static AdPlacement placement() {
        AdPlacement placement = new AdPlacement();
        placement.setUnitId("unit");
        placement.setSource(11);
        placement.setStyle(1);
        return placement;
    }

    private static AdProvider provider(long loadTime, long expireTime) {
        AdProvider provider = new FacebookNativeProvider(placement());
        provider.setLoadTime(loadTime);
        provider.setExpireTime(expireTime);
        return provider;
    }

    @Test
    public void cachedAdExpiresAfterTheRefreshInterval() {
        TaskCache cache = new TaskCache();
        long now = System.currentTimeMillis();
        AdProvider fresh = provider(now - 60 * 1000, 0);
        AdProvider stale = provider(now - 3601 * 1000, 0);

        cache.addEntry(fresh);
        cache.addEntry(stale);

        assertEquals(Collections.singletonList(fresh), cache.getEntries(placement()));
    }

    @Test
    public void keepsAtMostThreeShownAdsPerPlacement() {
        TaskCache cache = new TaskCache();
        long now = System.currentTimeMillis();
        for (int shownAt = 1; shownAt <= 5; shownAt++) {
            cache.addEntry(provider(now, shownAt));
        }

        ArrayList<AdProvider> entries = cache.getEntries(placement());
        assertEquals(3, entries.size());
        for (AdProvider entry : entries) {
            assertTrue(entry.getExpireTime() >= 3);
        }
    }

    @Test
    public void nativeAdIconIsTheAdsOwnIcon() {
        AdProvider provider = provider(System.currentTimeMillis(), 0);
        NativeAd nativeAd = new NativeAd(RuntimeEnvironment.getApplication(), "unit");
        provider.setAdObject(nativeAd);
        final Bitmap[] loaded = {null};

        provider.getIconBitmap(new AdProvider.ImageCallback() {
            @Override
            public void onImageLoaded(Bitmap bitmap) {
                loaded[0] = bitmap;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(nativeAd.getAdIcon().getWidth(), loaded[0].getWidth());
        assertEquals(nativeAd.getAdIcon().getHeight(), loaded[0].getHeight());
    }

    /** A request whose load always fails and asks for a pause before the next try. */
    static class FailingRequest extends AdRequest2 {
        int loads;

        FailingRequest() {
            super(placement());
        }

        @Override
        public long getLoadDelay() {
            return 60 * 1000;
        }

        @Override
        public void doLoad(Context context, AdLoadListener listener) {
            loads++;
            listener.onAdFailed(this, new FacebookNativeProvider(placement), "no fill");
        }
    }

    @Test
    public void failedPlacementIsSkippedUntilItsDelayHasPassed() {
        TaskScheduler scheduler = new TaskScheduler(RuntimeEnvironment.getApplication());
        scheduler.startTask(new FailingRequest());

        final boolean[] skipped = {false};
        scheduler.addPendingCallback(placement(), 1, new AdLoadListener() {
            @Override
            public void onAdSkipped(AdRequest2 adRequest) {
                skipped[0] = true;
            }

            @Override
            public void onAdFilled(AdRequest2 adRequest, AdProvider adProvider) {
            }

            @Override
            public void onAdFailed(AdRequest2 adRequest, AdProvider adProvider, String s) {
            }
        });
        FailingRequest retry = new FailingRequest();
        scheduler.startTask(retry);

        assertEquals(0, retry.loads);
        assertTrue(skipped[0]);
    }
}
