// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which cannot be downloaded here: local fill only, no network.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner. It loads at once (on the main thread) and shows nothing of its own. */
public class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}
