/*
 * A plain holder for one installed package: its icon, label, package name, install time, byte
 * total and storage and system flags. AppManageActivity.loadApps fills it and AppAdapter reads it.
 * versionName, uid and userApp have setters only.
 */
package com.gallabex.house.mys.clean.hmanager;

import android.graphics.drawable.Drawable;

/**
 * 软件信息.
 */
public class AppInfo {
	private Drawable icon;
	
	private String name;
	private String packageName;
	private String versionName;
	/**
	 * Milliseconds, taken from firstInstallTime and shown through AppAdapter.formatTime.
	 */
	private long installTime;
	/**
	 * Written from a package-stats callback while holding this object's lock; the getter takes no
	 * lock and reads 0 until that callback runs.
	 */
	private long cacheSize;
	private boolean userApp;
	/**
	 * True unless the package's flags include FLAG_EXTERNAL_STORAGE.
	 */
	private boolean onInternalStorage;
	
	private int uid;

	public long getInstallTime() {
		return installTime;
	}

	public void setInstallTime(long installTime) {
		this.installTime = installTime;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
	
	public long getCacheSize() {
		return cacheSize;
	}

	public void setCacheSize(long cacheSize) {
		this.cacheSize = cacheSize;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	
	public boolean isOnInternalStorage() {
		return onInternalStorage;
	}

	public void setOnInternalStorage(boolean onInternalStorage) {
		this.onInternalStorage = onInternalStorage;
	}

	public void setUserApp(boolean userApp) {
		this.userApp = userApp;
	}	
}
