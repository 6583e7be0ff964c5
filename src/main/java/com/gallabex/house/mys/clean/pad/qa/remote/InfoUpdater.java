package com.gallabex.house.mys.clean.pad.qa.remote;

import android.content.Context;

import com.gallabex.house.mys.clean.pad.qa.logging.Logger;
import com.gallabex.house.clean.text.StringDecryptor;

/**
 * Sends the app's information to the remote server. The server cannot be reached
 * here, so syncing only notes the call.
 */
public class InfoUpdater {
	private static InfoUpdater instance;

	private String source;

	private InfoUpdater(String source) {
		this.source = source;
	}

	public static synchronized InfoUpdater getInstance(Context context, String source) {
		if (instance == null) {
			instance = new InfoUpdater(source);
		}
		instance.source = source;
		return instance;
	}

	public void syncInfo() {
		Logger.logInfo(StringDecryptor.decrypt(""), source);
	}
}
