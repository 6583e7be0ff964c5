/*
 * Stores a name through a setter; the class offers no getter.
 */
package com.gallabex.house.mys.clean.vjunk.model;

public final class JunkNameHolder {
   private String name;

   public final void setName(String name) {
      this.name = name;
   }
}
