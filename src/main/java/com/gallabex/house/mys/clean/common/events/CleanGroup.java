/*
 * Carries one group of cleaning results in one of two shapes: a count with a kind, or a copy of a
 * list of task records or names, chosen by kind. Getters read the fields back, and title and
 * enabled keep their defaults because nothing in this class assigns them.
 */
package com.gallabex.house.mys.clean.common.events;

import com.gallabex.house.mys.clean.common.bean.TaskRecord;

import java.util.ArrayList;
import java.util.List;

public class CleanGroup {
    private int count = 0;
    private String title = "";
    private boolean enabled = false;
    int kind = 0;
    List<TaskRecord>  items;
    List<String> names;

    public CleanGroup(int count,int kind) {
        this.count = count;
        this.kind = kind;
    }

    /**
     * Copies the list into the task records for kind 1 or into the names for kind 3.
     */
    public CleanGroup(List list,int kind) {
        // Any kind other than 1 or 3 leaves both lists null while kind is still stored; for
        // example, kind 2 makes getItems and getNames return null.
        switch (kind){
            case 1: this.items = new ArrayList<>(list); break;
            case 3: this.names = new ArrayList<>(list); break;
        }
        this.kind = kind;
    }

    /**
     * @return the title
     */
    public final String getTitle() {
        return this.title;
    }

    /**
     * Returns the constructor's copy itself, so changes a caller makes to it show in this group.
     */
    public final List<TaskRecord > getItems(){
        return items;
    }

    public final int getKind() {
        return this.kind;
    }

    public final int getCount() {
        return this.count;
    }

    public final List<String> getNames(){
        return this.names;
    }

    /**
     * @return the enabled
     */
    public final boolean isEnabled() {
        return enabled;
    }

}
