package com.gallabex.house.mys.clean.pad.qa.ads.request;

import android.content.Context;

import com.facebook.ads.NativeAd;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdLoadListener;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdPlacement;
import com.gallabex.house.mys.clean.pad.qa.ads.provider.FacebookNativeProvider;

/**
 * Source 11: a Facebook native ad.
 */
public class FacebookNativeRequest extends RetryingAdRequest {

	public FacebookNativeRequest(AdPlacement placement) {
		super(placement);
	}

	@Override
	public void doLoad(Context context, AdLoadListener listener) {
		NativeAd nativeAd = new NativeAd(context, placement.getUnitId());
		FacebookNativeProvider provider = new FacebookNativeProvider(placement);
		provider.setAdObject(nativeAd);
		nativeAd.setAdListener(new FacebookAdListener(this, provider, listener));
		nativeAd.loadAd();
	}
}
