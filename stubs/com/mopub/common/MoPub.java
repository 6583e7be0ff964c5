// Stand-in for the MoPub SDK (com.mopub), which no registry here serves: local fill only, no network.
package com.mopub.common;

/** SDK-wide settings; the stand-in only keeps them. */
public class MoPub {
    public enum LocationAwareness {
        TRUNCATED
    }

    private static volatile LocationAwareness locationAwareness;
    private static volatile int locationPrecision;

    public static void setLocationAwareness(LocationAwareness awareness) {
        locationAwareness = awareness;
    }

    public static void setLocationPrecision(int precision) {
        locationPrecision = precision;
    }
}
