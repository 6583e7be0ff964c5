/*
 * Pairs two public integers, both set by the constructor and writable afterward.
 */
package com.gallabex.house.mys.clean.common.events;

public class IntPair {
    public int first = 0;
    public int second = 0;

    public IntPair(int first, int second) {
        this.second = second;
        this.first = first;
    }
}
