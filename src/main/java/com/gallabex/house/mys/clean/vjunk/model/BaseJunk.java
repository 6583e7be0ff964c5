/*
 * Base node of the junk tree with a selected flag, an int type and an untyped payload. JunkGroup
 * casts that payload to JunkItem or JunkStats.
 */
package com.gallabex.house.mys.clean.vjunk.model;

import java.io.Serializable;

public class BaseJunk implements Serializable {
   public boolean selected = false;
   public int type = 0;
   Object data;

   public Object getData() {
      return this.data;
   }

   public void setSelected(boolean selected) {
      this.selected = selected;
   }

   public void setData(Object data) {
      this.data = data;
   }
}
