package com.gallabex.house.mys.clean.pad.qa.ads.request;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.gallabex.house.clean.pad.cache.TaskManager;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdLoadListener;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdPlacement;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdRequest2;
import com.gallabex.house.mys.clean.pad.qa.ads.provider.FacebookNativeProvider;

/**
 * Source 11: a Facebook native ad. A fill is handed on as onAdLoadFailed (the
 * scheduler's success path), an error as onAdLoadFailedWithReason.
 */
public class FacebookNativeRequest extends AdRequest2 {
	// after a failed load the placement is not asked again for this long
	public static final long RETRY_DELAY = 60 * 1000;

	private long loadDelay;

	public FacebookNativeRequest(AdPlacement placement) {
		super(placement);
	}

	@Override
	public long getLoadDelay() {
		return loadDelay;
	}

	@Override
	public void doLoad(Context context, final AdLoadListener listener) {
		final NativeAd nativeAd = new NativeAd(context, placement.getUnitId());
		final FacebookNativeProvider provider = new FacebookNativeProvider(placement);
		provider.setAdObject(nativeAd);
		nativeAd.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				loadDelay = RETRY_DELAY;
				nativeAd.destroy();
				listener.onAdLoadFailedWithReason(FacebookNativeRequest.this, provider,
						String.valueOf(adError.getErrorCode()));
			}

			@Override
			public void onAdLoaded(Ad ad) {
				listener.onAdLoadFailed(FacebookNativeRequest.this, provider);
			}

			@Override
			public void onAdClicked(Ad ad) {
				TaskManager.onTaskRemoved(provider);
			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}
		});
		nativeAd.loadAd();
	}
}
