package com.gallabex.house.mys.clean.pad.qa.ads.base;

public interface AdLoadListener {
	void onAdLoaded(AdRequest2 adRequest);

	void onAdLoadFailed(AdRequest2 adRequest, AdProvider adProvider);

	void onAdLoadFailedWithReason(AdRequest2 adRequest, AdProvider adProvider, String s);
}
