/*
 * Node with its own list, created empty. JunkGroup.add records merged path strings here so that
 * repeated type 5 paths are skipped.
 */
package com.gallabex.house.mys.clean.vjunk.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class TrackedJunk extends BaseJunk implements Serializable {
    List children = null;

    public TrackedJunk() {
        this.children = new ArrayList();
    }

    public final List getChildren() {
        return this.children;
    }

}
