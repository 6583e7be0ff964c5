/*
 * Holds two integers: first is given at construction, and second stays 0 until setSecond runs.
 */
package com.gallabex.house.mys.clean.common.events;

public class DualValue {
    int second;
    int first;

    public DualValue(int first) {
        this.first = first;
    }

    public final void setSecond(int second) {
        this.second = second;
    }
}
