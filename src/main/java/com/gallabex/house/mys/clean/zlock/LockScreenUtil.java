package com.gallabex.house.mys.clean.zlock;

import android.app.KeyguardManager;
import android.content.Context;

public class LockScreenUtil {

    /**
     * Whether the system keyguard is shown now.
     */
    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }
}
