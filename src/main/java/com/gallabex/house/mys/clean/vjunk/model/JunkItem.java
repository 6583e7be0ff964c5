/*
 * Holds one scanned junk entry: identity fields (category, package, title, path), a byte size,
 * flags, icons and several path sets. The constructor fills the core fields and seeds contents
 * with a single ExpandableContent that describes the same entry. JunkGroup reads itemType,
 * groupType, category, packageName, path, size, system, selected and description to merge entries
 * and keep totals.
 */
package com.gallabex.house.mys.clean.vjunk.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.gallabex.house.mys.clean.common.bean.TaskRecord;
import com.gallabex.house.clean.text.StringDecryptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class JunkItem implements Serializable {
    public int priority = 1;
    public int itemType;
    public Set cachePaths;
    public String title;
    public int sortOrder;
    public boolean system;
    public String category;
    public Bitmap bitmap;
    public long size;
    public String description = "";
    public int groupType = 0;
    public boolean removable = false;
    public List contents;
    public String tag = "";
    public boolean cleaned;
    public int pid;
    public boolean pinned;
    public String packageName;
    public boolean selected = false;
    public List<TaskRecord> appInfos;
    public String path;
    public Set dirPaths;
    public Set filePaths;
    public Set extraPaths;
    public Set apkPaths;
    public Drawable icon;
    public boolean whitelisted;
    public String pathRule;
    public boolean isPattern;

    /**
     * Starts with pinned and cleaned false and pid 0, and stores itemBitmap in bitmap. The seeded
     * content row is checked and uses the title as label, the path as identifier and contentIcon
     * as its icon.
     */
    public JunkItem(int type, Bitmap itemBitmap, long size, String category, int sortOrder, boolean system, String title, String pkg, String path, Bitmap contentIcon) {
        this.pinned = false;
        this.itemType = type;
        this.bitmap = itemBitmap;
        this.size = size;
        this.category = category;
        this.sortOrder = sortOrder;
        this.system = system;
        this.title = title;
        this.packageName = pkg;
        this.cleaned = false;
        this.pid = 0;
        this.path = path;
        this.contents = new ArrayList();
        ExpandableContent ec = new ExpandableContent();
        ec.icon = contentIcon;
        ec.checked = true;
        ec.label = title;
        ec.identifier = this.path;
        this.contents.add(ec);
    }

    /**
     * Joins category, package, title, path, item type and size, each placed after a
     * StringDecryptor.decrypt result, with one more such result at the end.
     */
    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + this.category +
               StringDecryptor.decrypt("") + this.packageName +
               StringDecryptor.decrypt("") + this.title +
               StringDecryptor.decrypt("") + this.path +
               StringDecryptor.decrypt("") + this.itemType +
               StringDecryptor.decrypt("") + this.size +
               StringDecryptor.decrypt("");
    }

    /**
     * Calls equals on this item's category, so that category must be non-null; a null category on
     * the other item yields false.
     */
    public final boolean isSameCategory(JunkItem other) {
        return this.category.equals(other.category);
    }
}
