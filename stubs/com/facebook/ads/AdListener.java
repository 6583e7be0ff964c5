// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which no registry here serves: local fill only, no network.
package com.facebook.ads;

/** Told on the main thread what happens to an ad. */
public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
