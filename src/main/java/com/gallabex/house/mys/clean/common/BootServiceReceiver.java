/*
 * Starts SecuritySupportService for every broadcast received. Before that, it sets App.serviceFlag
 * to 3 when the action equals AppConstants.eventKey28 and to 2 for any other action.
 */
package com.gallabex.house.mys.clean.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.gallabex.house.mys.clean.main.App;
import com.gallabex.house.clean.text.StringDecryptor;

public class BootServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on getAction throws if the intent has no action.
        if(intent.getAction().equals(AppConstants.eventKey28)){
            App.serviceFlag = 3;

            try {
                Log.d(StringDecryptor.decrypt(""), Log.getStackTraceString(new Throwable()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        }else{
            App.serviceFlag = 2;
        }
        context.startService(new Intent(context, SecuritySupportService.class));
    }
}
