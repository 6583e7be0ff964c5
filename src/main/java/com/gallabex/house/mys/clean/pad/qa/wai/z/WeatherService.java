package com.gallabex.house.mys.clean.pad.qa.wai.z;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by SecuritySupportService; what it did is not known, so it stops at once.
 */
public class WeatherService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
