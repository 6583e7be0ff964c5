/*
 * Defines three static state numbers, 1 to 3, and four private per-instance fields that getters
 * read.
 */
package com.gallabex.house.mys.clean.common.events;

public class PageInfo {
    public static int firstState = 1;
    public static int secondState = 2;
    public static int thirdState = 3;
    /**
     * Nothing in this class assigns these private fields, so getName, getPath and getUrl return
     * null and getSize returns 0.
     */
    private String name;
    private int size;
    private String path;
    private String url;

    public final String getUrl() {
        return this.url;
    }

    public final String getPath() {
        return this.path;
    }

    public final int getSize() {
        return this.size;
    }

    public final String getName() {
        return this.name;
    }

}
