/*
 * Keeps the owning SecurityLocalService's appLabels map in step with package broadcasts. For one
 * action the package's entry is removed; for another the package name is mapped to its label from
 * PackageManager. Broadcasts are ignored until the service is attached and its label map has
 * finished loading.
 */
package com.gallabex.house.mys.clean.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.gallabex.house.clean.text.StringDecryptor;

/**
 * Handles package-level broadcast events.
 *
 * Listens for application installations and removals.
 */
public class PackageInstallOrRemovedReceiver extends BroadcastReceiver {
    /**
     * Set by SecurityLocalService.onCreate right after it constructs this receiver, and before
     * registration.
     */
    public SecurityLocalService securityService;

    @Override
    public void onReceive(Context context, Intent intent) {
        // ready turns true only after MapLoadTask has assigned appLabels, so this guard keeps both
        // branches away from an unset map.
        if (securityService == null || !securityService.ready) {
            return;
        }

        if (StringDecryptor.decrypt("").equals(intent.getAction())) {
            // The package name is the element at index 1 after splitting the intent's data string.
            securityService.appLabels.remove(intent.getDataString().split(StringDecryptor.decrypt(""))[1]);
        }

        if (StringDecryptor.decrypt("").equals(intent.getAction())) {

            String packageName = intent.getDataString().split(StringDecryptor.decrypt(""))[1];

            PackageManager packageManager = context.getPackageManager();
            // Stays empty if the package cannot be found, and that empty label is still stored
            // under the package name.
            String applicationName = "";
            try {
                applicationName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            securityService.appLabels.put(packageName, applicationName);
        }

    }
}
