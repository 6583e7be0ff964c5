/*
 * Holds one app's display name, package name, icon and a selection flag; the setters only assign
 * the public fields, and `selected` starts false.
 */
package com.gallabex.house.mys.clean.suo;

import android.graphics.drawable.Drawable;

public class AppInfo {

    public String name;

    public String packageName;     // 包名

    public boolean selected = false;

    public Drawable icon;   // 图标

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName){
        this.packageName = packageName;
    }

    public void setIcon(Drawable icon){
        this.icon = icon;
    }

}
