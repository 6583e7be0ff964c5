package com.gallabex.house.mys.clean.zlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.gallabex.house.clean.stats.ShortcutAndKeyguardPrefs;
import com.gallabex.house.mys.clean.common.AppConstants;
import com.gallabex.house.mys.clean.zlock.manager.ZLockManager;

/**
 * Shows the lock screen when the screen goes off and runs the unlock clean when the user unlocks,
 * each when its setting is on.
 */
public class ScreenUnlockMonitor {

    private static ScreenUnlockMonitor instance;

    private final Context context;

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                if (ZLockManager.getInstance().isLockEnabled(context) && !LockScreenFloater.isShowing) {
                    LockScreenFloater.show(context);
                }
            } else if (ShortcutAndKeyguardPrefs.isNotificationsEnabled(context)) {
                // the user unlocked: past the keyguard, or swiped the lock screen away (actionLockScreenUnlock)
                Intent clean = new Intent(context, UnLockCleanActivity.class);
                clean.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(clean);
            }
        }
    };

    private ScreenUnlockMonitor(Context context) {
        this.context = context.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(AppConstants.actionLockScreenUnlock);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.context.registerReceiver(screenReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(screenReceiver, filter);
        }
    }

    public static synchronized ScreenUnlockMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenUnlockMonitor(context);
        }
        return instance;
    }

    public void release() {
        synchronized (ScreenUnlockMonitor.class) {
            context.unregisterReceiver(screenReceiver);
            instance = null;
        }
    }
}
