/*
 * Plain serializable options for a list entry: text, display flags and a raw child list, which is
 * null by default. Other defaults are icon shown, enabled, visible, not collapsed, no divider, not
 * dirty and not locked.
 */
package com.gallabex.house.mys.clean.vjunk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public final class JunkScanOptions implements Serializable {
   public String title;
   public String summary;
   public boolean showIcon = true;
   public boolean showDivider = false;
   public boolean enabled = true;
   public boolean hasChildren;
   public ArrayList children;
   public boolean collapsed = false;
   public boolean visible = true;
   public boolean dirty = false;
   public boolean locked = false;
}
