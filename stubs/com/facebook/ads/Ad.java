// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which no registry here serves: local fill only, no network.
package com.facebook.ads;

/** Something that can be loaded from a placement. */
public interface Ad {
    String getPlacementId();

    void loadAd();

    void destroy();
}
