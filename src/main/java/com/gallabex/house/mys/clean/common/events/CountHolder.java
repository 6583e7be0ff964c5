/*
 * Holds one integer count, set at construction and read through getCount.
 */
package com.gallabex.house.mys.clean.common.events;

public class CountHolder {
    int count = 0;

    public CountHolder(int count) {
        this.count = count;
    }

    public final int getCount() {
        return count;
    }
}
