/*
 * One displayable row inside a ClearModel: label, icon, size, checked and visible flags, and
 * optional sub-keys. subKeys stays null until resetSubKeys runs. That call installs a fresh empty
 * list and drops any keys held before.
 */
package com.gallabex.house.mys.clean.vjunk.model;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExpandableContent implements Serializable{
	public String groupKey;
	public String identifier;
	public String label;
	public Bitmap icon;
	public boolean checked;
	public boolean visible;
	public long size;
	public String path;
	public boolean hasSubItems = false;
	public List subKeys = null;
   
   public final void resetSubKeys() {
		this.subKeys = new ArrayList();
	}
    
    public ExpandableContent() {
        this.groupKey = "";
        this.subKeys = null;
    }
}
