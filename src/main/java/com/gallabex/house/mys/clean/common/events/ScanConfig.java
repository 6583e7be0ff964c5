/*
 * Bundles a list of items, a set of tags, a list of pending entries and a level, all taken from
 * the constructor, along with two static mode numbers.
 */
package com.gallabex.house.mys.clean.common.events;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ScanConfig {
    public static int firstMode = 1;
    public static int secondMode = 2;
    private int level = 0;
    /**
     * The constructor replaces these empty defaults with the caller's collections by reference, so
     * later changes by the caller are seen here.
     */
    private List pending = new ArrayList();
    private List items = new ArrayList();
    private Set tags = new HashSet();

    public ScanConfig(List items, Set tags, List pending, int level) {
        this.items = items;
        this.tags = tags;
        this.pending = pending;
        this.level = level;
    }

}
