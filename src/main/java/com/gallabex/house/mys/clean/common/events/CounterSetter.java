/*
 * Stores an integer count that setCount writes and nothing here reads.
 */
package com.gallabex.house.mys.clean.common.events;

public class CounterSetter {
    int count = 0;

    public final void setCount(int count) {
        this.count = count;
    }
}
