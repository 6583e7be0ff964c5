package com.gallabex.house.mys.clean.vjunk;

// Whether the junk scan has been started; JCActivity resets it when it builds its groups.
public class JunkScanState {
    public static boolean started = false;
}
