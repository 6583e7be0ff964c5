package com.gallabex.house.mys.clean.pad.qa.ads.request;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.gallabex.house.clean.pad.cache.TaskManager;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdLoadListener;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdPlacement;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdRequest2;
import com.gallabex.house.mys.clean.pad.qa.ads.provider.FacebookInterstitialProvider;

/**
 * Source 3: a Facebook interstitial. Showing it counts as shown, dismissing it
 * completes the page.
 */
public class FacebookInterstitialRequest extends AdRequest2 {
	private long loadDelay;

	public FacebookInterstitialRequest(AdPlacement placement) {
		super(placement);
	}

	@Override
	public long getLoadDelay() {
		return loadDelay;
	}

	@Override
	public void doLoad(Context context, final AdLoadListener listener) {
		final InterstitialAd interstitialAd = new InterstitialAd(context, placement.getUnitId());
		final FacebookInterstitialProvider provider = new FacebookInterstitialProvider(placement);
		provider.setAdObject(interstitialAd);
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
				TaskManager.onTaskFinished(provider);
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				TaskManager.onTaskCanceled(provider);
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				loadDelay = FacebookNativeRequest.RETRY_DELAY;
				interstitialAd.destroy();
				listener.onAdLoadFailedWithReason(FacebookInterstitialRequest.this, provider,
						String.valueOf(adError.getErrorCode()));
			}

			@Override
			public void onAdLoaded(Ad ad) {
				listener.onAdLoadFailed(FacebookInterstitialRequest.this, provider);
			}

			@Override
			public void onAdClicked(Ad ad) {
				TaskManager.onTaskRemoved(provider);
			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}
		});
		interstitialAd.loadAd();
	}
}
