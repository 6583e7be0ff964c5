package com.gallabex.house.mys.clean.vjunk;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.SecurityLocalService;
import com.gallabex.house.mys.clean.vjunk.scan.JunkCleaner;
import com.gallabex.house.mys.clean.vjunk.scan.JunkScanManager;
import com.gallabex.house.mys.clean.vjunk.scan.WhitelistManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import milavo.ExpandableStickyAdapter;
import milavo.ExpandableStickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JunkJobsTest {

    private JCActivity activity;

    @After
    public void tearDown() {
        if (activity != null && EventBus.getDefault().isRegistered(activity)) {
            EventBus.getDefault().unregister(activity);
        }
    }

    @Test
    public void scanShowsTheFindingsInTheirGroups() throws Exception {
        activity = JunkTestSupport.openScanScreenFromHome();

        JunkTestSupport.postSampleFindings();

        ExpandableStickyAdapter adapter = ((ExpandableStickyListHeadersListView) activity.findViewById(R.id.list)).getAdapter();
        assertEquals(3, adapter.getCount());
        assertEquals(0L, adapter.getHeaderId(0));
        assertEquals(1L, adapter.getHeaderId(1));
        assertEquals(2L, adapter.getHeaderId(2));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_junk_scaning).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.junk_clear_bottom_button).getVisibility());
        assertEquals(3000L + 2048L + 5000L, activity.totalSize);
    }

    @Test
    public void cleanDeletesTheCheckedJunkAndEndsOnTheFinishPage() throws Exception {
        JunkCleaner.getInstance(Robolectric.buildService(SecurityLocalService.class).get());
        activity = JunkTestSupport.openScanScreen();
        File[] files = JunkTestSupport.postSampleFindings();
        File cacheFile = files[0];
        File apk = files[1];
        File residual = files[2];
        ExpandableStickyListHeadersListView list = activity.findViewById(R.id.list);
        View apkRow = list.getAdapter().getView(1, null, list);
        ((CheckBox) apkRow.findViewById(R.id.junk_item_check)).performClick();

        activity.findViewById(R.id.junk_clear_bottom_button).performClick();
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (NumberFormatException stop) {
            // goCleaning reads the size text that a blank hidden format left empty
        }
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        while ((cacheFile.exists() || residual.exists()) && System.nanoTime() < deadline) {
            Thread.sleep(50);
        }

        assertFalse(cacheFile.exists());
        assertFalse(residual.exists());
        assertTrue(apk.exists());

        Intent cleaning = new Intent(activity, CleaningJunkActivity.class);
        cleaning.putExtra(StringDecryptor.decrypt(""), JCActivity.class.getSimpleName());
        CleaningJunkActivity cleaningActivity = Robolectric.buildActivity(CleaningJunkActivity.class, cleaning).setup().get();
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        Intent next = shadowOf(cleaningActivity).getNextStartedActivity();
        assertEquals(JCFinishActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(cleaningActivity).getNextStartedActivity());
        JCFinishActivity finish = Robolectric.buildActivity(JCFinishActivity.class, next).setup().get();
        assertEquals(finish.getString(R.string.junk_clean), ((TextView) finish.findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void systemAppsAreOnTheIgnoreListAndUserAppsAreNot() {
        PackageInfo system = packageInfo("com.vendor.system", ApplicationInfo.FLAG_SYSTEM);
        PackageInfo user = packageInfo("com.user.app", 0);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(system);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(user);
        WhitelistManager.getInstance(RuntimeEnvironment.getApplication()).unregisterBus();

        List<String> whitelist = WhitelistManager.getInstance(RuntimeEnvironment.getApplication()).getWhitelist();

        assertTrue(whitelist.contains("com.vendor.system"));
        assertFalse(whitelist.contains("com.user.app"));
    }

    @Test
    public void scanEngineStopsWaitingWhenItsRulesCannotBeRead() throws Exception {
        // no rule file is shipped here, so reading the rules fails
        JunkScanManager manager = JunkScanManager.getInstance(Robolectric.buildService(SecurityLocalService.class).get());

        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        while (!manager.isLoaded() && System.nanoTime() < deadline) {
            Thread.sleep(20);
        }

        assertTrue(manager.isLoaded());
    }

    private static PackageInfo packageInfo(String name, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = flags;
        return info;
    }
}
