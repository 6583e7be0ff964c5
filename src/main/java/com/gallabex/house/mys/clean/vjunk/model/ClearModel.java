/*
 * JunkItemList whose addContent appends one ExpandableContent row to its children.
 */
package com.gallabex.house.mys.clean.vjunk.model;

import java.io.Serializable;

public final class ClearModel extends JunkItemList implements Serializable {

    public final void addContent(ExpandableContent content) {
        super.addItem(content);
    }

}
