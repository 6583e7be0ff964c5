/*
 * Wraps a Facebook interstitial. Binding shows the full-screen ad and tracks an event with the
 * display type, with no view built or returned. A reload is due under the same preference-based
 * lifetime check as the Facebook banner, and destroy adds nothing to base cleanup.
 */
package com.gallabex.house.mys.clean.pad.qa.ads.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.InterstitialAd;
import com.gallabex.house.mys.clean.main.App;
import com.gallabex.house.clean.stats.EventTracker;
import com.gallabex.house.clean.stats.ShortcutAndKeyguardPrefs;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdPlacement;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdProvider;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdViewBinder;
import com.gallabex.house.clean.text.StringDecryptor;

public class FacebookInterstitialProvider extends AdProvider {

	public FacebookInterstitialProvider(AdPlacement placement) {
		super(placement);
	}

	@Override
	public AdViewBinder newViewBinder(Context context) {
		return new AdViewBinder(this ,context) {
			@Override
			public View createView(ViewGroup container) {
				return null;
			}

			@Override
			public View bindView(Object adObject) {
				InterstitialAd interstitialAd = (InterstitialAd) adObject;
				interstitialAd.show();
				// The event is tracked after show has been called.
				EventTracker.trackClassEvent(FacebookInterstitialProvider.class,StringDecryptor.decrypt(""), type);
				return null;
			}
		};
	}

	@Override
	public void destroy() {
		super.destroy();
	}

	@Override
	public boolean isRefreshDue() {
		// A reload is due only once loadTime is set and more than the stored lifetime, in seconds,
		// has passed since then.
		if(loadTime == 0){
			return false;
		}

		int lifetimeSeconds = ShortcutAndKeyguardPrefs.getAdLifetimeSeconds(App.getContext());
		long delay = lifetimeSeconds * 1000;
		if (System.currentTimeMillis() - loadTime > delay) {
			return true;
		}
		return false;
	}
}
