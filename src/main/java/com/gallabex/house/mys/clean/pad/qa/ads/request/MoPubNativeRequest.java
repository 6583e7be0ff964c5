package com.gallabex.house.mys.clean.pad.qa.ads.request;

import android.content.Context;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdLoadListener;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdPlacement;
import com.gallabex.house.mys.clean.pad.qa.ads.provider.MoPubNativeProvider;
import com.gallabex.house.mys.clean.pad.qa.ads.renderer.StaticAdRenderer;
import com.gallabex.house.mys.clean.pad.qa.ads.renderer.ViewBinder;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;

/**
 * Source 14: a MoPub native ad, drawn by StaticAdRenderer into the no-image native layout.
 */
public class MoPubNativeRequest extends RetryingAdRequest {

	public MoPubNativeRequest(AdPlacement placement) {
		super(placement);
	}

	@Override
	public void doLoad(Context context, final AdLoadListener listener) {
		final MoPubNativeProvider provider = new MoPubNativeProvider(placement);
		MoPubNative moPubNative = new MoPubNative(context, placement.getUnitId(),
				new MoPubNative.MoPubNativeNetworkListener() {
					@Override
					public void onNativeLoad(NativeAd nativeAd) {
						provider.setAdObject(nativeAd);
						reportFill(listener, provider);
					}

					@Override
					public void onNativeFail(NativeErrorCode errorCode) {
						reportError(listener, provider, errorCode.toString());
					}
				});
		StaticAdRenderer renderer = new StaticAdRenderer();
		renderer.setViewBinder(new ViewBinder.Builder(R.layout.facebook_native_ads_no_image)
				.setTitleId(R.id.nativeAdTitle)
				.setTextId(R.id.nativeAdBody)
				.setCallToActionId(R.id.nativeAdCallToAction)
				.setIconImageId(R.id.nativeAdIcon)
				.build());
		moPubNative.registerAdRenderer(renderer);
		moPubNative.makeRequest();
	}
}
