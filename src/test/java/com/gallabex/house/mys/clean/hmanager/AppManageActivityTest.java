package com.gallabex.house.mys.clean.hmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppManageActivityTest {

    @Before
    public void installApps() {
        install("com.example.notes", "Notes", 0);
        install("com.example.game", "Game", 0);
        install("com.example.dialer", "Dialer", ApplicationInfo.FLAG_SYSTEM);
    }

    private static void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.firstInstallTime = 1700000000000L;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static AppManageActivity openFromHomeTile() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_app_manager).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AppManageActivity.class.getName(), next.getComponent().getClassName());
        AppManageActivity apps = Robolectric.buildActivity(AppManageActivity.class, next).setup().get();
        ListView list = (ListView) apps.findViewById(R.id.user_listview);
        // the apps are read on a worker thread, which hands the list to the main thread
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(list.getAdapter());
        return apps;
    }

    private static List<String> listedNames(AppManageActivity apps) {
        ListView list = (ListView) apps.findViewById(R.id.user_listview);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof AppInfo) {
                names.add(((AppInfo) item).getName());
            }
        }
        return names;
    }

    private static String text(AppManageActivity apps, int id) {
        return ((TextView) apps.findViewById(id)).getText().toString();
    }

    /** User apps first with their count (the app itself left out); the system tab shows the others. */
    @Test
    public void homeTileListsInstalledAppsUnderTheirTab() throws InterruptedException {
        AppManageActivity apps = openFromHomeTile();
        List<String> names = listedNames(apps);
        assertEquals(2, names.size());
        assertTrue(names.contains("Notes") && names.contains("Game"));
        assertEquals("2", text(apps, R.id.app_count));

        apps.findViewById(R.id.system_app_btn).performClick();
        assertTrue(listedNames(apps).contains("Dialer"));
        assertEquals(String.valueOf(listedNames(apps).size()), text(apps, R.id.app_count));
        assertFalse(listedNames(apps).contains("Notes"));
        assertTrue(apps.findViewById(R.id.system_app_btn).isSelected());
    }

    /** Each row's uninstall button sends an intent for its package (action and scheme are hidden strings). */
    @Test
    public void uninstallButtonSendsAnIntentForItsPackage() throws InterruptedException {
        AppManageActivity apps = openFromHomeTile();
        ListView list = (ListView) apps.findViewById(R.id.user_listview);
        int row = 0;
        while (!(list.getAdapter().getItem(row) instanceof AppInfo)) {
            row++;
        }
        AppInfo app = (AppInfo) list.getAdapter().getItem(row);
        while (shadowOf(apps).getNextStartedActivity() != null) {
            // drop what the screen started on opening (its interstitial)
        }
        list.getAdapter().getView(row, null, list).findViewById(R.id.app_uninstall).performClick();

        Intent uninstall = shadowOf(apps).getNextStartedActivity();
        assertEquals(Uri.parse(StringDecryptor.decrypt("") + app.getPackageName()), uninstall.getData());
        assertEquals(StringDecryptor.decrypt(""), uninstall.getAction());
    }
}
