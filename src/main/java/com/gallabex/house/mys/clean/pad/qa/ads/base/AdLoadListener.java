/*
 * Callbacks through which an ad request reports that it was skipped, filled by a provider, or
 * failed with a reason.
 */
package com.gallabex.house.mys.clean.pad.qa.ads.base;

public interface AdLoadListener {
	void onAdSkipped(AdRequest2 adRequest);

	void onAdFilled(AdRequest2 adRequest, AdProvider adProvider);

	void onAdFailed(AdRequest2 adRequest, AdProvider adProvider, String reason);
}
