/*
 * Wraps a MoPub interstitial. The binder builds no view, and binding shows the ad full screen and
 * returns null, so showInGroup adds nothing. destroy only logs and runs base cleanup.
 */
package com.gallabex.house.mys.clean.pad.qa.ads.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gallabex.house.mys.clean.pad.qa.ads.base.AdPlacement;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdProvider;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdViewBinder;
import com.gallabex.house.mys.clean.pad.qa.logging.Logger;
import com.gallabex.house.clean.text.StringDecryptor;
import com.mopub.mobileads.MoPubInterstitial;

public class MoPubInterstitialProvider extends AdProvider {

	public MoPubInterstitialProvider(AdPlacement placement) {
		super(placement);
	}

	@Override
	protected AdViewBinder newViewBinder(Context context) {
		return new AdViewBinder(this, context) {
			@Override
			public View createView(ViewGroup container) {
				return null;
			}

			@Override
			public View bindView(Object adObject) {
				MoPubInterstitial mopubInterstitial = (MoPubInterstitial) adObject;
				// Showing is a side effect of binding, so calling prepareAdObject or showInGroup
				// is what brings up the ad.
				mopubInterstitial.show();
				return null;
			}
		};
	}

	@Override
	public void destroy() {
		Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		super.destroy();
	}
}
