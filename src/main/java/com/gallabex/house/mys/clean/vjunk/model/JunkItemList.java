/*
 * Base list node that keeps children and, only while collecting is true, a mirrored
 * visibleChildren list. collecting starts false and this class never changes it, so addItem fills
 * only children by default.
 */
package com.gallabex.house.mys.clean.vjunk.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JunkItemList extends BaseJunk implements Serializable {
   List children;
   List visibleChildren;
   boolean collecting;

   public JunkItemList() {
      this.collecting = false;
      this.children = new ArrayList();
      this.visibleChildren = new ArrayList();
   }

   public void addItem(Object item) {
      this.children.add(item);
      if (this.collecting) {
         this.visibleChildren.add(item);
      }

   }

   public List getChildren() {
      return this.children;
   }
}
