package com.gallabex.house.mys.clean.pad.qa.ads.base;

import android.content.Context;
import android.view.View;

public abstract class CardAdViewBinder extends AdViewBinder {

	public CardAdViewBinder(AdProvider placement, Context context) {
		super(placement, context);
	}

	public abstract View getView();
}
