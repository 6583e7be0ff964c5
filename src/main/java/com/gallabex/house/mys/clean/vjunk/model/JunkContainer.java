/*
 * Node that keeps its children in one list and, while mirrorEnabled is true, copies every add,
 * insert and clear to visibleChildren as well. close stops the mirroring and empties the visible
 * list; resume turns it back on. insert uses the same index on both lists, so the two must stay
 * the same length while mirroring.
 */
package com.gallabex.house.mys.clean.vjunk.model;

import java.util.ArrayList;
import java.util.List;

public class JunkContainer extends BaseJunk {
   public List<BaseJunk> children = new ArrayList<>();
   protected List visibleChildren = new ArrayList();
   public boolean mirrorEnabled = true;

   public void add(BaseJunk child) {
      this.children.add(child);
      if (this.mirrorEnabled) {
         this.visibleChildren.add(child);
      }

   }

   public void insert(BaseJunk child, int index) {
      this.children.add(index, child);
      if (this.mirrorEnabled) {
         this.visibleChildren.add(index, child);
      }

   }

   public void clear() {
      this.children.clear();
      if (this.mirrorEnabled) {
         this.visibleChildren.clear();
      }

   }

   public void close() {
      this.mirrorEnabled = false;
      this.visibleChildren.clear();
   }

   public List getVisibleChildren() {
      return this.visibleChildren;
   }

   public List<BaseJunk> getChildren() {
      return this.children;
   }

   /**
    * Appends every child to the visible list, so this expects the empty state that close leaves;
    * calling it while already mirroring would list each child twice.
    */
   public void resume() {
      this.mirrorEnabled = true;
      this.visibleChildren.addAll(this.children);
   }
}
