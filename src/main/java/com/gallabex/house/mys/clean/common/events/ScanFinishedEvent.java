/*
 * Carries one integer value, set at construction and returned by getValue.
 */
package com.gallabex.house.mys.clean.common.events;

public class ScanFinishedEvent {
    int value;

    public ScanFinishedEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
