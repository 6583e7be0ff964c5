/*
 * Receives any broadcast delivered to it and returns at once without reading the context or
 * intent.
 */
package com.gallabex.house.mys.clean.vjunk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageRemovedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
