/*
 * Payload-only node that adds nothing to BaseJunk.
 */
package com.gallabex.house.mys.clean.vjunk.model;

import java.io.Serializable;

public final class JunkLeaf extends BaseJunk implements Serializable {
   public JunkLeaf() {
   }
}
