/*
 * A binder that can also hand back the view it built, through getView.
 */
package com.gallabex.house.mys.clean.pad.qa.ads.base;

import android.content.Context;
import android.view.View;

public abstract class CardAdViewBinder extends AdViewBinder {

	public CardAdViewBinder(AdProvider provider, Context context) {
		super(provider, context);
	}

	public abstract View getView();
}
