/*
 * Turns one provider's ad object into a view. createView builds the layout, optionally against a
 * container, and bindView then fills it from the ad object; implementations may return null for
 * ads that show themselves.
 */
package com.gallabex.house.mys.clean.pad.qa.ads.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class AdViewBinder {
	protected Context context;
	public AdProvider provider;

	public AdViewBinder(AdProvider provider, Context context) {
		this.provider = provider;
		this.context = context;
	}

	public abstract View createView(ViewGroup container);

	public abstract View bindView(Object adObject);
}
