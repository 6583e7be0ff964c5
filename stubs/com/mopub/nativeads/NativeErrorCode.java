// Stand-in for the MoPub SDK (com.mopub), which no registry here serves: local fill only, no network.
package com.mopub.nativeads;

/** Why a native request failed. The stand-in never fails. */
public enum NativeErrorCode {
    NETWORK_NO_FILL
}
