/*
 * Shows a Facebook Audience Network banner in the shared ad layout, tracks an event with the
 * display type and reports the ad as shown. Unlike the base class, it asks for a refresh once the
 * ad is older than a lifetime read from stored preferences, counted from loadTime. destroy
 * releases the banner view after base cleanup.
 */
package com.gallabex.house.mys.clean.pad.qa.ads.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.facebook.ads.AdView;
import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.main.App;
import com.gallabex.house.clean.stats.EventTracker;
import com.gallabex.house.clean.stats.ShortcutAndKeyguardPrefs;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdPlacement;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdProvider;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdViewBinder;
import com.gallabex.house.clean.pad.cache.TaskManager;
import com.gallabex.house.clean.text.StringDecryptor;

public class FacebookBannerProvider extends AdProvider {

	public FacebookBannerProvider(AdPlacement placement) {
		super(placement);
	}

	@Override
	protected AdViewBinder newViewBinder(Context context) {
		return new AdViewBinder(this ,context) {

			FrameLayout adContainer;
			View rootView;

			@Override
			public View createView(ViewGroup container) {
				rootView = LayoutInflater.from(context).inflate(R.layout.ad_layout, container, false);

				adContainer = rootView.findViewById(R.id.ad_container);
				return rootView;
			}

			@Override
			public View bindView(Object adObject) {
				AdView adView = (AdView) adObject;

				// detach the ad view from any container it is still attached to
				ViewParent parent = adView.getParent();
				// This is the same detach step as the AdMob banner: the banner's old FrameLayout
				// parent is emptied so the view can be added here.
				if (parent != null) {
					FrameLayout frameLayout = (FrameLayout) parent;
					frameLayout.removeAllViews();
				}
				adContainer.removeAllViews();
				adContainer.addView(adView);

				// type is the display type that createViewBinder stored on the enclosing provider.
				EventTracker.trackClassEvent(FacebookBannerProvider.class,StringDecryptor.decrypt(""), type);

				TaskManager.onAdShown(provider);
				return rootView;
			}
		};
	}

	@Override
	public void destroy() {
		super.destroy();
		((AdView) adObject).destroy();
	}

	@Override
	public boolean isRefreshDue() {
		// A loadTime of zero means the load time was never recorded, so no refresh is requested.
		if(loadTime == 0){
			return false;
		}

		int lifetimeSeconds = ShortcutAndKeyguardPrefs.getAdLifetimeSeconds(App.getContext());
		// The lifetime is in seconds; a value of 3600 gives 3,600,000 ms, and the ad is due once
		// more than that has passed since loadTime.
		long delay = lifetimeSeconds * 1000;
		if (System.currentTimeMillis() - loadTime > delay) {
			return true;
		}
		return false;
	}
}
