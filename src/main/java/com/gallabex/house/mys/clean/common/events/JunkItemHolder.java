/*
 * Wraps one JunkItem passed to the constructor and returns it from getItem; the class is final, so
 * it cannot be subclassed.
 */
package com.gallabex.house.mys.clean.common.events;

import com.gallabex.house.mys.clean.vjunk.model.JunkItem;

public final class JunkItemHolder {
    private JunkItem item = null;

    public JunkItemHolder(JunkItem item) {
        this.item = item;

    }

    public final JunkItem getItem() {
        return item;
    }
}
