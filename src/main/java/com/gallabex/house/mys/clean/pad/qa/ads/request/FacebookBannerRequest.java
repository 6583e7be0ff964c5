package com.gallabex.house.mys.clean.pad.qa.ads.request;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.gallabex.house.clean.pad.cache.TaskManager;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdLoadListener;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdPlacement;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdRequest2;
import com.gallabex.house.mys.clean.pad.qa.ads.provider.FacebookBannerProvider;

/**
 * Source 2: a Facebook banner.
 */
public class FacebookBannerRequest extends AdRequest2 {
	private long loadDelay;

	public FacebookBannerRequest(AdPlacement placement) {
		super(placement);
	}

	@Override
	public long getLoadDelay() {
		return loadDelay;
	}

	@Override
	public void doLoad(Context context, final AdLoadListener listener) {
		final AdView adView = new AdView(context, placement.getUnitId(), AdSize.BANNER_HEIGHT_50);
		final FacebookBannerProvider provider = new FacebookBannerProvider(placement);
		provider.setAdObject(adView);
		adView.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				loadDelay = FacebookNativeRequest.RETRY_DELAY;
				adView.destroy();
				listener.onAdLoadFailedWithReason(FacebookBannerRequest.this, provider,
						String.valueOf(adError.getErrorCode()));
			}

			@Override
			public void onAdLoaded(Ad ad) {
				listener.onAdLoadFailed(FacebookBannerRequest.this, provider);
			}

			@Override
			public void onAdClicked(Ad ad) {
				TaskManager.onTaskRemoved(provider);
			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}
		});
		adView.loadAd();
	}
}
