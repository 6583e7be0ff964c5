package com.gallabex.house.mys.clean.vjunk;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.events.CountHolder;
import com.gallabex.house.mys.clean.common.events.JunkItemHolder;
import com.gallabex.house.mys.clean.common.util.StorageConstants;
import com.gallabex.house.mys.clean.main.MainActivity;
import com.gallabex.house.mys.clean.vjunk.model.JunkItem;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

// Opens the scan screen and hands it the findings the scanner would post for files on the test's storage.
final class JunkTestSupport {

    static JCActivity openScanScreen() {
        return openScanScreen(new Intent(RuntimeEnvironment.getApplication(), JCActivity.class));
    }

    // the scan screen as the home screen's junk tile opens it
    static JCActivity openScanScreenFromHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.ll_garbage_collection).performClick();
        return openScanScreen(shadowOf(home).getNextStartedActivity());
    }

    static JCActivity openScanScreen(Intent intent) {
        JCActivity.isStopApkScan = false;
        JCActivity.isStopCacheScan = false;
        JCActivity.isStopSystemCacheScan = false;
        JCActivity.isStopResidualScan = false;
        JCActivity.isFinishMemScan = false;
        StorageConstants.initialized = false;
        ActivityController<JCActivity> controller = Robolectric.buildActivity(JCActivity.class, intent);
        try {
            controller.create();
        } catch (RuntimeException stop) {
            // checkLastScan stops at AppUtils2.loadTime (blank hidden string); the screen is built by then
        }
        controller.start().resume().visible();
        return controller.get();
    }

    static File file(String path, int bytes) throws IOException {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f;
    }

    // an app cache folder, an obsolete APK and an uninstalled app's folder on the test's storage, posted as
    // findings; returns the file inside the cache folder, the APK and the file inside the app's folder
    static File[] postSampleFindings() throws IOException {
        File cache = file("cacheapp/cache/a.tmp", 3000);
        File apk = file("Download/old.apk", 2048);
        File residual = file("goneapp/data.bin", 5000);
        postFindings(cache.getParentFile(), apk, residual.getParentFile());
        return new File[]{cache, apk, residual};
    }

    // the items JunkScanner posts for an app cache folder, an obsolete APK and an uninstalled app's folder
    private static void postFindings(File cacheDir, File apk, File residualDir) {
        JunkItem cache = new JunkItem(2, null, 3000L, "com.cache.app", 2, true, "Cache app", "Cache app junk",
                cacheDir.getAbsolutePath(), null);
        cache.groupType = 0;
        post(cache);
        post(new JunkItem(1, null, apk.length(), "old", 2, true, apk.getPath(), "old", apk.getAbsolutePath(), null));
        post(new JunkItem(5, null, 5000L, "com.gone.app", 2, true, "Gone app", "Gone app",
                residualDir.getPath(), null));
        for (int part = 1; part <= 5; part++) {
            EventBus.getDefault().post(new CountHolder(part));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void post(JunkItem item) {
        EventBus.getDefault().post(new JunkItemHolder(item));
    }

    private JunkTestSupport() {
    }
}
