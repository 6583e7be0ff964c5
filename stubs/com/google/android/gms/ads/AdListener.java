// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which cannot be downloaded here: local fill only, no network.
package com.google.android.gms.ads;

/** Told on the main thread what happens to an ad; override what you need. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
