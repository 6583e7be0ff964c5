/*
 * Plain holder for a search list entry's title, subtitle and checked flag; the checked flag can be
 * set but has no getter here.
 */
package com.gallabex.house.mys.clean.browser.search;

public class SearchItem {
    private String title;
    private String subtitle;
    private boolean checked;

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setChecked(final boolean checked) {
        this.checked = checked;
    }



    public String getTitle() {
        return title;
    }

    public void setSubtitle(final String subtitle) {
        this.subtitle = subtitle;
    }



    public String getSubtitle() {
        return subtitle;
    }
}
