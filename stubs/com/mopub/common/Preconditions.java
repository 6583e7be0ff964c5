// Stand-in for the MoPub SDK (com.mopub), which no registry here serves: local fill only, no network.
package com.mopub.common;

public class Preconditions {
    /** Throws NullPointerException if the reference is null. */
    public static void checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException("Object can not be null.");
        }
    }
}
