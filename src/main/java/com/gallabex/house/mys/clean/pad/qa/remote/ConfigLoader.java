package com.gallabex.house.mys.clean.pad.qa.remote;

import android.content.Context;

import com.gallabex.house.mys.clean.pad.qa.logging.Logger;
import com.gallabex.house.clean.text.StringDecryptor;

/**
 * Loads the remote ad configuration. The server cannot be reached here, so the
 * defaults in ShortcutAndKeyguardPrefs stay in force.
 */
public class ConfigLoader {
	private static ConfigLoader instance;

	private ConfigLoader() {
	}

	public static synchronized ConfigLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ConfigLoader();
		}
		return instance;
	}

	public void loadConfig() {
		Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
	}
}
