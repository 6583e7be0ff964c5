// Stand-in for the MoPub SDK (com.mopub), which no registry here serves: local fill only, no network.
package com.mopub.nativeads;

/** The content of a native ad, whatever its format. */
public abstract class BaseNativeAd {
}
