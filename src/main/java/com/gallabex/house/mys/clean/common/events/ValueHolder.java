/*
 * Exposes a package-visible string through getValue; it is null until something assigns it.
 */
package com.gallabex.house.mys.clean.common.events;

public class ValueHolder {
    String value;

    public String getValue() {
        return this.value;
    }
}
