/*
 * Exposes two static mode numbers and a static counter, starting at 0, that getCounter reads.
 */
package com.gallabex.house.mys.clean.common.events;

public class CounterConstants {
    private static int counter = 0;
    public static int modeOne = 1;
    public static int modeTwo = 2;

    public static int getCounter() {
        return counter;
    }
}
