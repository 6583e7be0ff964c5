/*
 * Wraps an AdMob native express view and uses AdMobNativeExpressRenderer for every display type.
 * destroy logs, runs the base cleanup, then destroys the SDK view.
 */
package com.gallabex.house.mys.clean.pad.qa.ads.provider;

import android.content.Context;

import com.google.android.gms.ads.NativeExpressAdView;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdPlacement;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdProvider;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdViewBinder;
import com.gallabex.house.mys.clean.pad.qa.ads.mopubnative.AdMobNativeExpressRenderer;
import com.gallabex.house.mys.clean.pad.qa.logging.Logger;
import com.gallabex.house.clean.text.StringDecryptor;

public class AdMobNativeExpressProvider extends AdProvider {

	public AdMobNativeExpressProvider(AdPlacement placement) {
		super(placement);
	}

	@Override
	public AdViewBinder newViewBinder(Context context) {
		return new AdMobNativeExpressRenderer(this, context);
	}

	@Override
	public void destroy() {
		Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		// Base cleanup runs before the SDK view is destroyed, and adObject must be a
		// NativeExpressAdView for the cast to succeed.
		super.destroy();
		((NativeExpressAdView) adObject).destroy();
	}
}
