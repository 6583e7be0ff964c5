package com.gallabex.house.mys.clean.pad.qa.ads.request;

import android.content.Context;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdLoadListener;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdPlacement;
import com.gallabex.house.mys.clean.pad.qa.ads.provider.FacebookBannerProvider;

/**
 * Source 2: a Facebook banner.
 */
public class FacebookBannerRequest extends RetryingAdRequest {

	public FacebookBannerRequest(AdPlacement placement) {
		super(placement);
	}

	@Override
	public void doLoad(Context context, AdLoadListener listener) {
		AdView adView = new AdView(context, placement.getUnitId(), AdSize.BANNER_HEIGHT_50);
		FacebookBannerProvider provider = new FacebookBannerProvider(placement);
		provider.setAdObject(adView);
		adView.setAdListener(new FacebookAdListener(this, provider, listener));
		adView.loadAd();
	}
}
