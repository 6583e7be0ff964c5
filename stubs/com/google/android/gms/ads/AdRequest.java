// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which cannot be downloaded here: local fill only, no network.
package com.google.android.gms.ads;

/** A request for an ad; built by {@link Builder}. It carries nothing in the stand-in. */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
