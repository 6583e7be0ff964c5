// Stand-in for the MoPub SDK (com.mopub), which no registry here serves: local fill only, no network.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A loaded native ad together with the renderer that draws it. */
public class NativeAd {
    private final String adUnitId;
    private final BaseNativeAd baseNativeAd;
    private final MoPubAdRenderer renderer;
    private boolean destroyed;

    NativeAd(String adUnitId, BaseNativeAd baseNativeAd, MoPubAdRenderer renderer) {
        this.adUnitId = adUnitId;
        this.baseNativeAd = baseNativeAd;
        this.renderer = renderer;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public BaseNativeAd getBaseNativeAd() {
        return baseNativeAd;
    }

    /** The renderer's view; an empty FrameLayout if no registered renderer supports the ad. */
    public View createAdView(Context context, ViewGroup parent) {
        if (renderer == null) {
            return new FrameLayout(context);
        }
        return renderer.createAdView(context, parent);
    }

    public void renderAdView(View view) {
        if (renderer != null && !destroyed) {
            renderer.renderAdView(view, baseNativeAd);
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
