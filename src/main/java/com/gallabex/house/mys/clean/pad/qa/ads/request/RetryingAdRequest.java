package com.gallabex.house.mys.clean.pad.qa.ads.request;

import com.gallabex.house.mys.clean.pad.qa.ads.base.AdLoadListener;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdPlacement;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdProvider;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdRequest2;

/**
 * A request to an ad SDK. A fill is handed on as onAdFilled,
 * an error as onAdFailed, after which the placement is not asked again
 * for RETRY_DELAY.
 */
public abstract class RetryingAdRequest extends AdRequest2 {
	// after a failed load the placement is not asked again for this long
	public static final long RETRY_DELAY = 60 * 1000;

	private long loadDelay;

	public RetryingAdRequest(AdPlacement placement) {
		super(placement);
	}

	@Override
	public long getLoadDelay() {
		return loadDelay;
	}

	protected void reportFill(AdLoadListener listener, AdProvider provider) {
		listener.onAdFilled(this, provider);
	}

	protected void reportError(AdLoadListener listener, AdProvider provider, String reason) {
		loadDelay = RETRY_DELAY;
		listener.onAdFailed(this, provider, reason);
	}
}
