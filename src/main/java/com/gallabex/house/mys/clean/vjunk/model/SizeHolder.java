/*
 * Mutable public wrapper around one long size, set at construction.
 */
package com.gallabex.house.mys.clean.vjunk.model;

public class SizeHolder {
   public long size;

   public SizeHolder(long size) {
      this.size = size;
   }
}
