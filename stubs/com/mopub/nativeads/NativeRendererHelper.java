// Stand-in for the MoPub SDK (com.mopub), which no registry here serves: local fill only, no network.
package com.mopub.nativeads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

/** Fills the views of a native ad; every method accepts null views and maps. */
public class NativeRendererHelper {

    public static void addTextView(TextView textView, String contents) {
        if (textView == null) {
            return;
        }
        textView.setText(contents);
    }

    /** Shows the privacy icon; clicking it opens nothing (nothing leaves the app). */
    public static void addPrivacyInformationIcon(ImageView privacyIconView, String imageUrl,
            String clickThroughUrl) {
        if (privacyIconView == null) {
            return;
        }
        if (imageUrl == null) {
            privacyIconView.setImageDrawable(null);
            privacyIconView.setVisibility(View.INVISIBLE);
            return;
        }
        NativeImageHelper.loadImageView(imageUrl, privacyIconView);
        privacyIconView.setVisibility(View.VISIBLE);
    }

    /** For each extra with a view id: a String goes into an ImageView as a URL, else into a TextView as text. */
    public static void updateExtras(View mainView, Map<String, Integer> extraViewIds,
            Map<String, Object> extras) {
        if (mainView == null || extraViewIds == null || extras == null) {
            return;
        }
        for (Map.Entry<String, Integer> entry : extraViewIds.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            View view = mainView.findViewById(entry.getValue());
            Object value = extras.get(entry.getKey());
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(null);
                if (value instanceof String) {
                    NativeImageHelper.loadImageView((String) value, (ImageView) view);
                }
            } else if (view instanceof TextView) {
                ((TextView) view).setText(null);
                if (value instanceof String) {
                    ((TextView) view).setText((String) value);
                }
            }
        }
    }
}
