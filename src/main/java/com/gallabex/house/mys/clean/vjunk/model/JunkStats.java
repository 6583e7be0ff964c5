/*
 * Mutable totals; JunkGroup keeps its running totalSize and reclaimableSize here.
 */
package com.gallabex.house.mys.clean.vjunk.model;

public final class JunkStats {
   public long totalSize;
   public long reclaimableSize;
   public int count;
}
