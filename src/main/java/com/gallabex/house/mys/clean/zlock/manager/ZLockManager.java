package com.gallabex.house.mys.clean.zlock.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.gallabex.house.clean.stats.ShortcutAndKeyguardPrefs;

/**
 * Keeps the lock screen usable: it needs its switch on and the floating-window permission.
 */
public class ZLockManager {

    private static ZLockManager instance;

    private boolean permissionAsked;

    public static synchronized ZLockManager getInstance() {
        if (instance == null) {
            instance = new ZLockManager();
        }
        return instance;
    }

    /**
     * Called by the home screen: while the lock screen is on and may not draw over other apps,
     * asks once a run for the floating-window permission.
     */
    public void attach(Activity activity) {
        if (ShortcutAndKeyguardPrefs.isKeyguardLockEnabled(activity) && !canDrawOverlays(activity)
                && !permissionAsked) {
            permissionAsked = true;
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
        }
    }

    /**
     * Whether the lock screen is switched on and can be shown.
     */
    public boolean isLockEnabled(Context context) {
        return ShortcutAndKeyguardPrefs.isKeyguardLockEnabled(context) && canDrawOverlays(context);
    }

    private static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
