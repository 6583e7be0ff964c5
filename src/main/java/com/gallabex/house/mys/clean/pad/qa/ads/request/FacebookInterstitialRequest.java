package com.gallabex.house.mys.clean.pad.qa.ads.request;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.gallabex.house.clean.pad.cache.TaskManager;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdLoadListener;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdPlacement;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdProvider;
import com.gallabex.house.mys.clean.pad.qa.ads.provider.FacebookInterstitialProvider;

/**
 * Source 3: a Facebook interstitial. Showing it counts as shown, dismissing it
 * completes the page.
 */
public class FacebookInterstitialRequest extends RetryingAdRequest {

	public FacebookInterstitialRequest(AdPlacement placement) {
		super(placement);
	}

	@Override
	public void doLoad(Context context, AdLoadListener listener) {
		InterstitialAd interstitialAd = new InterstitialAd(context, placement.getUnitId());
		FacebookInterstitialProvider provider = new FacebookInterstitialProvider(placement);
		provider.setAdObject(interstitialAd);
		interstitialAd.setAdListener(new InterstitialListener(this, provider, listener));
		interstitialAd.loadAd();
	}

	private static class InterstitialListener extends FacebookAdListener implements InterstitialAdListener {

		InterstitialListener(RetryingAdRequest request, AdProvider provider, AdLoadListener listener) {
			super(request, provider, listener);
		}

		@Override
		public void onInterstitialDisplayed(Ad ad) {
			TaskManager.onAdShown(provider);
		}

		@Override
		public void onInterstitialDismissed(Ad ad) {
			TaskManager.onAdClosed(provider);
		}
	}
}
