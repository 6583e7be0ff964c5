package com.gallabex.house.mys.clean.pad.qa.ads;

import com.gallabex.house.mys.clean.pad.qa.ads.base.AdPlacement;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdRequest2;
import com.gallabex.house.mys.clean.pad.qa.ads.request.FacebookBannerRequest;
import com.gallabex.house.mys.clean.pad.qa.ads.request.FacebookInterstitialRequest;
import com.gallabex.house.mys.clean.pad.qa.ads.request.FacebookNativeRequest;
import com.gallabex.house.mys.clean.pad.qa.ads.request.MoPubNativeRequest;

public class AdFactory {

	/**
	 * The request for the placement's ad source, or null for a source with no request.
	 */
	public static AdRequest2 createAd(AdPlacement placement) {
		switch (placement.getSource()) {
		case 2:
			return new FacebookBannerRequest(placement);
		case 3:
			return new FacebookInterstitialRequest(placement);
		case 11:
			return new FacebookNativeRequest(placement);
		case 14:
			return new MoPubNativeRequest(placement);
		default:
			return null;
		}
	}
}
