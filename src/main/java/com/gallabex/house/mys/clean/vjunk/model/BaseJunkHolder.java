/*
 * Pairs a BaseJunk with an int index that defaults to 0. Plain getters and setters, with no
 * validation of either value.
 */
package com.gallabex.house.mys.clean.vjunk.model;

public final class BaseJunkHolder {

    private BaseJunk junk;
    private int index = 0;

    public final BaseJunk getJunk() {
        return junk;
    }

    public final int getIndex() {
        return index;
    }

    public final void setJunk(BaseJunk baseJunk) {
        junk = baseJunk;
    }

    public final void setIndex(int idx) {
        index = idx;
    }
}
