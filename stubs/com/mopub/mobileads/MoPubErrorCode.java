// Stand-in for the MoPub SDK (com.mopub), which no registry here serves: local fill only, no network.
package com.mopub.mobileads;

/** Why an ad failed. The stand-in never fails. */
public enum MoPubErrorCode {
    NO_FILL
}
