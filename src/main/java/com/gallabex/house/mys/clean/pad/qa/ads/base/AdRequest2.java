/*
 * Base for a request to fetch an ad for one placement. load checks isEnabled and only then hands
 * off to the subclass's doLoad, which reports back through the AdLoadListener. Subclasses may
 * override the enablement and load-delay defaults.
 */
package com.gallabex.house.mys.clean.pad.qa.ads.base;

import android.content.Context;

import com.gallabex.house.mys.clean.common.util.FormatUtils;
import com.gallabex.house.mys.clean.main.App;
import com.gallabex.house.clean.stats.ShortcutAndKeyguardPrefs;

public abstract class AdRequest2 {
	protected int type;
	protected AdPlacement placement;

	public AdRequest2(AdPlacement placement) {
		this.placement = placement;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public AdPlacement getPlacement() {
		return placement;
	}

	public boolean hasPlacementId() {
		// A placement must have been given; a null or empty unit id counts as no id.
		return !FormatUtils.isNullOrEmpty(placement.getUnitId());
	}

	public long getLoadDelay() {
		return 0;
	}

	public void load(Context context, AdLoadListener listener) {
		if (isEnabled()) {
			doLoad(context, listener);
		}
	}

	public boolean isEnabled() {
	    return true;
	}

	public boolean isLegitPackage(){
        // True only when the stored event count is exactly one and the package name from
        // App.fakeContext equals the stored default package name.
        return ShortcutAndKeyguardPrefs.getEventCount(App.context) == 1
                && App.fakeContext.getPn().equals(ShortcutAndKeyguardPrefs.getDefaultPackageName(App.context));
	}

	public abstract void doLoad(Context context, AdLoadListener listener);
}
