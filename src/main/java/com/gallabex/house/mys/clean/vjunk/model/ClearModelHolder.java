/*
 * Exposes a ClearModel field through a getter; this class never assigns it.
 */
package com.gallabex.house.mys.clean.vjunk.model;

public final class ClearModelHolder {
    private ClearModel model;

    public final ClearModel getModel() {
        return this.model;
    }
}
