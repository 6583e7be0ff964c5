package com.gallabex.house.mys.clean.common.events;

public class ValueBox {
    int value;

    public ValueBox(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
