/*
 * Wraps one label string given to the constructor and returned unchanged by getLabel.
 */
package com.gallabex.house.mys.clean.common.events;

public final class LabelHolder {
    private String label;

    public LabelHolder(String label) {
        this.label = label;

    }

    public final String getLabel() {
        return label;
    }
}
