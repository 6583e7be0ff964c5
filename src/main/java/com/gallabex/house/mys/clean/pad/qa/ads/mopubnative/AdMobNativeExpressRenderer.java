/*
 * Puts an already loaded AdMob NativeExpressAdView into the shared ad_layout frame. createView
 * must run before bindView, because it inflates the root and caches the ad_container frame that
 * bindView fills. bindView detaches the ad view from any earlier parent, makes it the container's
 * only child and reports the provider as shown.
 */
package com.gallabex.house.mys.clean.pad.qa.ads.mopubnative;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.google.android.gms.ads.NativeExpressAdView;
import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdProvider;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdViewBinder;
import com.gallabex.house.clean.pad.cache.TaskManager;

public class AdMobNativeExpressRenderer extends AdViewBinder {

    View rootView;
    FrameLayout adContainer;

    public AdMobNativeExpressRenderer(final AdProvider provider,
            Context context) {
        super(provider, context);
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        rootView = LayoutInflater.from(context)
                .inflate(R.layout.ad_layout, viewGroup, false);
        adContainer = rootView
                .findViewById(R.id.ad_container);
        return rootView;
    }

    @Override
    public View bindView(Object data) {
        NativeExpressAdView adView = (NativeExpressAdView) data;
        ViewParent viewParent = adView.getParent();
        // An Android view can have only one parent, so addView would throw if the ad were still
        // attached elsewhere. The cast assumes that old parent is a FrameLayout, and every child
        // of that parent is removed.
        if (viewParent != null) {
            ((FrameLayout) viewParent).removeAllViews();
        }
        // Drops an ad bound earlier, so the container ends up holding just this one.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        TaskManager.onAdShown(provider);
        return rootView;
    }
}
