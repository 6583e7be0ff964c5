package com.gallabex.house.mys.clean.pad.qa.wai.z;

import android.content.Context;

/**
 * Registered and unregistered by SecuritySupportService; what it watched is not known,
 * so it does nothing.
 */
public class CallLogMonitor {
	private static CallLogMonitor instance;

	private CallLogMonitor() {
	}

	public static synchronized CallLogMonitor getInstance(Context context) {
		if (instance == null) {
			instance = new CallLogMonitor();
		}
		return instance;
	}

	public void register() {
	}

	public void unregister() {
	}
}
