// Stand-in for the MoPub SDK (com.mopub), which no registry here serves: local fill only, no network.
package com.mopub.nativeads;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * A native ad made of texts and images. The stand-in fills it locally: the texts
 * name the ad unit id and the image URLs are local file: URLs.
 */
public class StaticNativeAd extends BaseNativeAd {
    private final String title;
    private final String text;
    private final String callToAction;
    private final String mainImageUrl;
    private final String iconImageUrl;
    private final String privacyInformationIconImageUrl;
    private final Map<String, Object> extras = new HashMap<String, Object>();

    StaticNativeAd(String adUnitId) {
        title = "Ad " + adUnitId;
        text = "Text of ad " + adUnitId;
        callToAction = "Open";
        mainImageUrl = imageUrl(adUnitId, "main", 600, 314);
        iconImageUrl = imageUrl(adUnitId, "icon", 128, 128);
        privacyInformationIconImageUrl = imageUrl(adUnitId, "privacy", 40, 40);
    }

    private static String imageUrl(String adUnitId, String name, int width, int height) {
        return new Uri.Builder()
                .scheme("file")
                .authority("")
                .path("/mopub-ads/" + adUnitId + "/" + name + ".png")
                .appendQueryParameter("w", String.valueOf(width))
                .appendQueryParameter("h", String.valueOf(height))
                .build()
                .toString();
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getPrivacyInformationIconImageUrl() {
        return privacyInformationIconImageUrl;
    }

    /** No click-through page: nothing leaves the app. */
    public String getPrivacyInformationIconClickThroughUrl() {
        return null;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }
}
