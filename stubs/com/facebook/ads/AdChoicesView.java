// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which no registry here serves: local fill only, no network.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** Shows the ad's AdChoices icon (a solid placeholder); clicking it does nothing. */
public class AdChoicesView extends FrameLayout {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        ImageView iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (nativeAd != null) {
            NativeAd.downloadAndDisplayImage(nativeAd.getAdChoicesIcon(), iconView);
        }
    }
}
