/*
 * Shows an AdMob banner by inflating the shared ad layout and moving the banner view into its ad
 * container, then reports the ad as shown. destroy releases the banner view.
 */
package com.gallabex.house.mys.clean.pad.qa.ads.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdPlacement;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdProvider;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdViewBinder;
import com.gallabex.house.clean.pad.cache.TaskManager;

public class AdMobBannerProvider extends AdProvider {

	public AdMobBannerProvider(AdPlacement placement) {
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
				// A view can have only one parent, so the banner is taken out of its old container
				// before being added. The old parent is assumed to be a FrameLayout and is cleared
				// entirely.
				if (parent != null) {
					FrameLayout frameLayout = (FrameLayout) parent;
					frameLayout.removeAllViews();
				}
				// Clearing first keeps a single banner in the new container.
				adContainer.removeAllViews();
				adContainer.addView(adView);

				TaskManager.onAdShown(provider);

				return rootView;
			}
		};
	}

	@Override
	public void destroy() {
		// adObject must be the AdMob AdView stored at load, since it is cast without a check.
		super.destroy();
		((AdView) adObject).destroy();
	}
}
