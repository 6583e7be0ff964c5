/*
 * Wraps a MoPub native ad and renders it with MoPubNativeRenderer for every display type. destroy
 * runs base cleanup and then destroys the SDK ad.
 */
package com.gallabex.house.mys.clean.pad.qa.ads.provider;

import android.content.Context;

import com.gallabex.house.mys.clean.pad.qa.ads.base.AdPlacement;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdProvider;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdViewBinder;
import com.gallabex.house.mys.clean.pad.qa.ads.mopubnative.MoPubNativeRenderer;
import com.mopub.nativeads.NativeAd;

public class MoPubNativeProvider extends AdProvider {

	public MoPubNativeProvider(AdPlacement placement) {
		super(placement);
	}

	@Override
	protected AdViewBinder newViewBinder(Context context) {
		return new MoPubNativeRenderer(this, context);
	}

	@Override
	public void destroy() {
		// adObject must be a MoPub NativeAd for this cast to succeed.
		super.destroy();
		((NativeAd)adObject).destroy();
	}
}
