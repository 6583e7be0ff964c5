package com.gallabex.house.mys.clean.pad.qa.ads.request;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.gallabex.house.clean.pad.cache.TaskManager;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdLoadListener;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdProvider;

/**
 * Hands a Facebook ad's answers on to the scheduler; a click removes the ad from the cache.
 */
class FacebookAdListener implements AdListener {
	private final RetryingAdRequest request;
	final AdProvider provider;
	private final AdLoadListener listener;

	FacebookAdListener(RetryingAdRequest request, AdProvider provider, AdLoadListener listener) {
		this.request = request;
		this.provider = provider;
		this.listener = listener;
	}

	@Override
	public void onError(Ad ad, AdError adError) {
		ad.destroy();
		request.reportError(listener, provider, String.valueOf(adError.getErrorCode()));
	}

	@Override
	public void onAdLoaded(Ad ad) {
		request.reportFill(listener, provider);
	}

	@Override
	public void onAdClicked(Ad ad) {
		TaskManager.onAdClicked(provider);
	}

	@Override
	public void onLoggingImpression(Ad ad) {
	}
}
