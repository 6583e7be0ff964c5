/*
 * Renders MoPub StaticNativeAd content into views described by a ViewBinder. createAdView inflates
 * the binder's layout, and renderAdView casts the ad and fills the title, text, call to action,
 * images, privacy icon and extras before making the root visible. setViewBinder must be called
 * before createAdView or renderView, since both read the binder. Holders are cached per root view
 * in a WeakHashMap, so an entry can go once its view is no longer strongly reached.
 */
package com.gallabex.house.mys.clean.pad.qa.ads.renderer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.common.Preconditions;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.NativeImageHelper;
import com.mopub.nativeads.NativeRendererHelper;
import com.mopub.nativeads.StaticNativeAd;

import java.util.WeakHashMap;

/**
 * A basic renderer for native ads.
 * <p>
 * This can be used to render mopub static native ads to your own custom views.
 */
public class StaticAdRenderer implements MoPubAdRenderer {
    private ViewBinder binder;
    /**
     * Weak keys let a recycled or discarded view's holder be dropped without any explicit removal.
     */
    private WeakHashMap<View, AdViewHolder> viewHolders;

    public StaticAdRenderer() {
        viewHolders = new WeakHashMap<View, AdViewHolder>();
    }

    /*
     * MoPubAdRenderer implementation
     */

    @Override
    public void renderAdView(View view, BaseNativeAd ad) {
        // A non-static ad makes this cast throw; supports returns true only for StaticNativeAd.
        renderView(view, (StaticNativeAd) ad);
    }

    @Override
    public View createAdView(final Context context, final ViewGroup parent) {
        return LayoutInflater.from(context).inflate(binder.layoutId, parent,
                false);
    }

    public void renderView(View view, StaticNativeAd nativeAd) {
        // The first render of a view builds its holder, and later renders reuse it. An
        // EMPTY_HOLDER result is cached as well, so that view never gets a new lookup.
        AdViewHolder adViewHolder = viewHolders.get(view);
        if (adViewHolder == null) {
            adViewHolder = AdViewHolder.create(view, binder);
            viewHolders.put(view, adViewHolder);
        }
        bindViews(adViewHolder, nativeAd);
        NativeRendererHelper.updateExtras(adViewHolder.rootView,
                binder.extras, nativeAd.getExtras());
        setContainerVisibility(adViewHolder, View.VISIBLE);
    }

    private void setContainerVisibility(final AdViewHolder adViewHolder,
            int visibility) {
        // rootView is null only in EMPTY_HOLDER, and then the visibility step is skipped.
        if (adViewHolder.rootView != null) {
            adViewHolder.rootView.setVisibility(visibility);
        }
    }

    /**
     * Fills the holder's views with the ad's texts, images and privacy icon.
     */
    private void bindViews(final AdViewHolder adViewHolder,
            StaticNativeAd nativeAd) {
        NativeRendererHelper.addTextView(adViewHolder.titleView,
                nativeAd.getTitle());
        NativeRendererHelper.addTextView(adViewHolder.textView,
                nativeAd.getText());
        NativeRendererHelper.addTextView(adViewHolder.callToActionView,
                nativeAd.getCallToAction());

        NativeImageHelper.loadImageView(nativeAd.getMainImageUrl(),
                adViewHolder.mainImageView);

        NativeImageHelper.loadImageView(nativeAd.getIconImageUrl(),
                adViewHolder.iconImageView);

        NativeRendererHelper.addPrivacyInformationIcon(
                adViewHolder.privacyIconView,
                nativeAd.getPrivacyInformationIconImageUrl(),
                nativeAd.getPrivacyInformationIconClickThroughUrl());
    }

    @Override
    public boolean supports(BaseNativeAd nativeAd) {
        // Rejects a null ad before the type check.
        Preconditions.checkNotNull(nativeAd);
        return nativeAd instanceof StaticNativeAd;
    }

    /**
     * Cached holders are not cleared here. Views rendered before a binder change keep the holders
     * built from the old ids.
     */
    public void setViewBinder(ViewBinder binder) {
        this.binder = binder;
    }

}
