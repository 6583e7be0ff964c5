/*
 * Wraps an AdMob interstitial. The binder builds no view, and binding shows the full-screen ad and
 * returns null, so showInGroup adds nothing to the container.
 */
package com.gallabex.house.mys.clean.pad.qa.ads.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.InterstitialAd;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdPlacement;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdProvider;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdViewBinder;

public class AdMobInterstitialProvider extends AdProvider {

	public AdMobInterstitialProvider(AdPlacement placement) {
		super(placement);
	}

	@Override
	public AdViewBinder newViewBinder(Context context) {
		return new AdViewBinder(this, context) {
			@Override
			public View createView(ViewGroup container) {
				return null;
			}

			@Override
			public View bindView(Object adObject) {
				InterstitialAd interstitialAd = (InterstitialAd) adObject;
				// Showing happens inside bindView, so the ad appears as soon as a caller binds it.
				interstitialAd.show();
				return null;
			}
		};
	}
}
