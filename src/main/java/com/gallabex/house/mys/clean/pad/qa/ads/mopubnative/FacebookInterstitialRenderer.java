/*
 * Presents a Facebook NativeAd as a full-screen interstitial card. createView registers this
 * binder with InterstitialActivity and starts that activity before inflating
 * layout_match_interstitial and caching its child views. bindView fills the title, subtitle, icon,
 * media and AdChoices badge once per created view, then registers the clickable views and logs an
 * event. The provider is reported as shown only in getView, not in bindView.
 */
package com.gallabex.house.mys.clean.pad.qa.ads.mopubnative;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.gallabex.house.mys.clean.R;
import com.gallabex.house.clean.stats.EventTracker;
import com.gallabex.house.clean.stats.ShortcutAndKeyguardPrefs;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdProvider;
import com.gallabex.house.mys.clean.pad.qa.ads.base.CardAdViewBinder;
import com.gallabex.house.clean.pad.cache.TaskManager;
import com.gallabex.house.mys.clean.pad.qa.ol.InterstitialActivity;
import com.gallabex.house.mys.clean.pad.qa.loader.DimenUtils;
import com.gallabex.house.clean.text.StringDecryptor;

import java.util.ArrayList;

public class FacebookInterstitialRenderer extends CardAdViewBinder {

    View rootView;
    FrameLayout adContainer;
    ImageView iconView;
    TextView titleView;
    private TextView subtitleView;
    MediaView mediaView;
    Button callToActionButton;
    FrameLayout imageContainer;
    AdChoicesView adChoicesView;

    public FacebookInterstitialRenderer(final AdProvider provider,
            Context context) {
        super(provider, context);
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        // A null parent keeps the constructor's context; otherwise the parent's context is used
        // only when it is an Activity.
        this.context = viewGroup != null
                && viewGroup.getContext() instanceof Activity
                        ? viewGroup.getContext()
                        : this.context;
        // setCurrentHolder runs before start, so this binder is already the current holder when
        // the activity is launched.
        InterstitialActivity.setCurrentHolder(this);
        InterstitialActivity.start(context);
        rootView = LayoutInflater.from(context).inflate(
                R.layout.layout_match_interstitial,
                viewGroup, false);
        // Replaces the params produced by inflation with LinearLayout params that fill the parent
        // in both directions.
        rootView.setLayoutParams(
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout frameLayout = rootView
                .findViewById(R.id.ad_container);
        // attachToRoot is true, so inflate returns frameLayout itself. adContainer is that
        // ad_container frame, holding the facebook_intersitial_ads content.
        adContainer = (FrameLayout) LayoutInflater.from(context).inflate(
                R.layout.facebook_intersitial_ads, frameLayout, true);
        iconView = adContainer.findViewById(R.id.nativeAdIcon);
        titleView = adContainer.findViewById(R.id.nativeAdTitle);
        subtitleView = adContainer.findViewById(R.id.nativeAdSubTitle);
        mediaView = adContainer.findViewById(R.id.nativeAdMedia);
        callToActionButton = adContainer
                .findViewById(R.id.nativeAdCallToAction);
        imageContainer = adContainer.findViewById(R.id.layout_fb_image);
        return rootView;
    }

    @Override
    public View bindView(Object data) {
        NativeAd nativeAd = (NativeAd) data;
        // The tag means this view is already bound, so later calls return the root untouched,
        // whatever ad they pass.
        if (callToActionButton.getTag() != null) {
            return rootView;
        }
        callToActionButton.setTag(nativeAd);
        callToActionButton.setText(nativeAd.getAdCallToAction());
        callToActionButton.setVisibility(View.VISIBLE);
        titleView.setText(nativeAd.getAdTitle());
        subtitleView.setText(nativeAd.getAdSubtitle());

        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), iconView);

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        // Unlike the native renderers, the cover image's size is ignored here. The media takes the
        // full screen width and a third of its height; for example, a 1080x1920 screen gives
        // 1080x640.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                displayMetrics.widthPixels,
                displayMetrics.heightPixels / 3);

        mediaView.setLayoutParams(layoutParams);
        mediaView.setNativeAd(nativeAd);
        if (adChoicesView == null) {
            adChoicesView = new AdChoicesView(context, nativeAd, true);
            FrameLayout.LayoutParams layoutParamData = new FrameLayout.LayoutParams(
                    DimenUtils.dpToPx(context, 24),
                    DimenUtils.dpToPx(context, 24));
            // Here the 24dp badge is placed at the bottom-start corner of the container.
            layoutParamData.gravity = Gravity.BOTTOM | Gravity.START;
            adContainer.addView(adChoicesView, layoutParamData);
        }
        // clickable area: 1 whole ad, 2 button and media, 3 button only
        int clickableArea = ShortcutAndKeyguardPrefs.getClickableArea(context,
                provider.getType());
        // Values other than 1, 2 or 3 register the whole container, the same as 1.
        ArrayList<View> views = new ArrayList<>();
        if (clickableArea == 1) {
            nativeAd.registerViewForInteraction(adContainer);
        } else if (clickableArea == 2) {
            views.add(callToActionButton);
            views.add(mediaView);
            nativeAd.registerViewForInteraction(adContainer, views);
        } else if (clickableArea == 3) {
            views.add(callToActionButton);
            nativeAd.registerViewForInteraction(adContainer, views);
        } else {
            nativeAd.registerViewForInteraction(adContainer);
        }
        // This logs the event but does not report the ad as shown; getView does that.
        EventTracker.trackClassEvent(FacebookInterstitialRenderer.class,
                StringDecryptor.decrypt(""),
                provider.getType());
        return rootView;
    }

    @Override
    public View getView() {
        // Each call reports the provider as shown again and returns the root built in createView.
        TaskManager.onAdShown(provider);
        return rootView;
    }
}
