/*
 * Records the state of one cleanup or scan item: paths, names, flags, a set of size counters and
 * display values such as ratio and text color. The instance initializer puts every listed field
 * back to a default whenever a record is created. copy() and clone() both make a field-by-field
 * duplicate. Most fields are public and are read and written directly, while size, label and
 * textColor go through final accessors.
 */
package com.gallabex.house.mys.clean.common.bean;

import com.gallabex.house.clean.text.StringDecryptor;

import java.io.Serializable;
import java.util.Map;

public class TaskRecord implements Serializable, Cloneable {

    public String path;
    public int status, count;
    /**
     * Package-private and kept apart from sizeBytes and totalSize; code outside the package
     * reaches it only through getSize and setSize.
     */
    long size;
    public String name;
    String label;
    public boolean enabled;
    boolean hidden, checked;
    public boolean selected, visible;
    private float ratio;
    private int textColor;

    public String title;
    public int iconRes = 0;
    /**
     * Raw Map with no key or value types. A copy shares the same instance with the record it came
     * from.
     */
    public Map extras;
    public int index;
    String appName, packageName = "", versionName = "";
    long totalSize = 0, usedSize = 0;
    boolean locked;
    int errorCode;
    long startTime, endTime, lastUpdate;
    boolean ready;
    public String summary = "";
    boolean failed, running, paused, cancelled;
    public long sizeBytes, cacheSize, dataSize, codeSize;
    public long externalSize, residualSize, obbSize;
    public long thumbSize, junkSize;
    public int rank;
    public boolean expanded = false;
    public String message = "";
    public int level = 0;

    {
        // The instance block runs after the field initializers above, in source order. Its values
        // win over theirs on every constructor path.
        enabled = false;
        hidden = false;
        checked = false;
        selected = false;
        visible = false;
        title = null;
        iconRes = 0;
        extras = null;
        index = 0;
        // These three names are set from StringDecryptor results, which replace the inline
        // initializers of packageName and versionName.
        appName = StringDecryptor.decrypt("");
        packageName = StringDecryptor.decrypt("");
        versionName = StringDecryptor.decrypt("");
        totalSize = usedSize = 0;
        locked = false;
        errorCode = 0;
        startTime = endTime = lastUpdate = 0;
        ready = false;
        summary = "";
        failed = running = paused = cancelled = false;
        path = "";
        sizeBytes = cacheSize = dataSize = codeSize = externalSize = residualSize = obbSize = thumbSize = junkSize = 0;
        rank = 0;
        expanded = false;
        message = "";
        level = 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Hands off to copy(), so in practice the declared CloneNotSupportedException is never
        // thrown here.
        return copy();
    }

    /**
     * Object.clone makes a shallow copy: primitives and strings are duplicated, but the extras map
     * object is shared. Because the class implements Cloneable, super.clone does not fail, and the
     * null fallback in the catch is not reached.
     */
    public final TaskRecord copy() {
        TaskRecord o = null;
        try {
            o = (TaskRecord) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public final int getCount() {
        return count;
    }

    public final long getSize() {
        return size;
    }

    public final String getLabel() {
        return label;
    }

    public final String getName() {
        return name;
    }

    public final String getPath() {
        return path;
    }

    public final void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public final int getTextColor() {
        return textColor;
    }
}
