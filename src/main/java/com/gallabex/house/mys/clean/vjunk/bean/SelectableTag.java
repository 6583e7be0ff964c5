/*
 * Serializable title and summary pair with two flags. The constructor sets checked true and
 * expanded false, which match the field defaults.
 */
package com.gallabex.house.mys.clean.vjunk.bean;

import java.io.Serializable;

public final class SelectableTag implements Serializable {
   public String title;
   public String summary;
   public boolean checked = true;
   public boolean expanded = false;

   public SelectableTag(String title,String summary) {
      this.title = title;
      this.summary = summary;
      this.checked = true;
      this.expanded = false;
   }
}
