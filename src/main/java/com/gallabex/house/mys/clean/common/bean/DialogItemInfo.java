/*
 * Holds the data for one entry in a dialog list: text fields, a checked flag, a list position and
 * an optional click handler. It does no work of its own; the code that builds the dialog fills it
 * in and then reads it back through the accessors.
 */
package com.gallabex.house.mys.clean.common.bean;

import android.view.View;

public class DialogItemInfo {

    private String title;
    private String subtitle;
    private String summary;
    private String hint;
    /**
     * Checked state and position are stored only as set here and are not linked to each other, so
     * the caller has to keep them in step with the list.
     */
    private boolean checked;
    private int position;
    private String tag;
    /**
     * When set, the click listener can be attached to the item's view. It may be null, so check it
     * before wiring it up.
     */
    private View.OnClickListener clickListener;

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public String getTag() {
        return tag;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

}//end of DialogItemInfo
