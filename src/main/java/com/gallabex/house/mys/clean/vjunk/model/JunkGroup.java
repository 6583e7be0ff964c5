/*
 * Gathers junk entries whose payloads are JunkItem objects under a group whose own payload must be
 * a JunkStats, and keeps stats.totalSize in step as entries arrive. add merges a new entry into a
 * matching child by path, package or category, and appends only when nothing matches. insert
 * appends without merging. addClearModel folds ClearModel entries into per-category lists of
 * ExpandableContent rows. clear zeroes the totals before emptying the lists, and the two size
 * getters recompute sums from the children instead of reading the stats.
 */
package com.gallabex.house.mys.clean.vjunk.model;

import android.text.TextUtils;

import java.util.List;

public final class JunkGroup extends JunkContainer {

    // Merges the item into an existing entry with the same path, package or category; otherwise appends it.
    @Override
    public final void add(BaseJunk baseJunk) {
        boolean grouped = false;

        // Children are checked in order, and the first child matched by the rule for the new
        // item's kind decides the outcome.
        for (BaseJunk existing : this.children) {
            JunkItem child = (JunkItem)existing.getData();
            JunkItem added = (JunkItem)baseJunk.getData();

            // Type 1 matches only on equal non-empty paths, and a matched duplicate is dropped
            // without touching any size.
            if (((JunkItem)baseJunk.getData()).itemType == 1) {
                if (!TextUtils.isEmpty(child.path)
                        && !TextUtils.isEmpty(added.path)
                        && child.path.equals(added.path)) {
                    grouped = true;
                    break;
                }
                continue;
            }

            // Type 5 needs a non-empty path and equal package names; the matching child must then
            // be a TrackedJunk holding the paths already merged.
            if (added.itemType == 5) {
                if (TextUtils.isEmpty(added.path)
                        || added.packageName == null
                        || child.packageName == null
                        || !child.packageName.equals(added.packageName)) {
                    continue;
                }

                TrackedJunk tracked = (TrackedJunk)existing;
                List list = tracked.getChildren();
                // A path already recorded is absorbed with no size change.
                if (list.contains(added.path)) {
                    grouped = true;
                    break;
                }

                // A new path for this package is folded in: a child of 40 plus an added 10 becomes
                // 50, and the group total also grows by 10.
                child.size += added.size;
                JunkStats stat = (JunkStats)this.getData();
                stat.totalSize += added.size;
                list.add(added.path);
                grouped = true;
                break;
            }

            // When the item has a category, matching is by category alone, and the duplicate adds
            // no size.
            if (added.category != null) {
                if (!added.category.equals(child.category)) {
                    continue;
                }
                grouped = true;
                break;
            }

            // Items with no category match on equal package names.
            if (added.packageName == null
                    || !added.packageName.equals(child.packageName)) {
                continue;
            }

            // Only groupType 4 children take in the new extra paths and size, and only when some
            // of those paths are new; any other package match is discarded.
            if (child.groupType == 4
                    && added.extraPaths != null
                    && !child.extraPaths.containsAll(added.extraPaths)) {
                child.extraPaths.addAll(added.extraPaths);
                JunkStats stat = (JunkStats)this.getData();
                stat.totalSize += added.size;
                child.size += added.size;
            }
            grouped = true;
            break;
        }

        // With no match, the size counts once toward the total, and JunkContainer.add stores the
        // entry in children and also in the visible list when mirroring.
        if (!grouped) {
            JunkStats stat = (JunkStats)this.getData();
            stat.totalSize += ((JunkItem)baseJunk.getData()).size;
            super.add(baseJunk);
        }
    }

    @Override
    public final void insert(BaseJunk item, int index) {
        // insert never merges, so inserting a duplicate counts its size a second time.
        JunkStats stat = (JunkStats)this.getData();
        stat.totalSize += ((JunkItem)item.getData()).size;
        super.insert(item, index);
    }

    public final void addClearModel(ClearModel model) {
        JunkItem modelItem = (JunkItem)model.getData();
        // A groupType 1 model is inserted at index 0 only when the first child is not already
        // groupType 1, so repeated calls keep a single one at the front. super.insert is used so
        // this class's insert does not add the size twice.
        if (((JunkItem)model.getData()).groupType == 1) {
            boolean hasLeaf = false;
            if (this.children.size() > 0
                    && ((JunkItem)this.children.get(0).getData()).groupType == 1) {
                hasLeaf = true;
            }
            if (!hasLeaf) {
                JunkStats stat = (JunkStats)this.getData();
                stat.totalSize += modelItem.size;
                super.insert(model, 0);
            }
            return;
        }

        // Other models become one row built from the model's JunkItem. system sets checked, and
        // selected turns on sub-key tracking with description as the group key. The label falls
        // back to the package name when the title is empty.
        ExpandableContent content = new ExpandableContent();
        content.icon = modelItem.bitmap;
        content.visible = true;
        content.size = modelItem.size;
        content.checked = modelItem.system;
        content.hasSubItems = modelItem.selected;
        if (content.hasSubItems) {
            content.resetSubKeys();
            content.groupKey = modelItem.description;
        }

        if (TextUtils.isEmpty(modelItem.title)) {
            content.label = modelItem.packageName;
        } else {
            content.label = modelItem.title;
        }

        content.identifier = modelItem.path;
        int i = 0;
        // Searches for an existing ClearModel child of the same category; isSameCategory needs a
        // non-null category on that child's item.
        while (i < this.children.size()) {
            if (this.children.get(i) instanceof ClearModel) {
                ClearModel cm = (ClearModel)this.children.get(i);
                JunkItem ji = (JunkItem)cm.getData();
                if (ji.isSameCategory(modelItem)) {
                    for (ExpandableContent ec1 : (List<ExpandableContent>)cm.getChildren()) {
                        // A sub-key row merges into an entry with the same group key. For example,
                        // an entry of size 10 with keys [p1] plus path p2 of size 5 becomes 15
                        // with [p1, p2], and the category item and group total each grow by 5. A
                        // plain row whose identifier is already listed is dropped with no size
                        // change.
                        if (content.hasSubItems) {
                            if (!TextUtils.isEmpty(ec1.identifier)
                                    && !TextUtils.isEmpty(content.identifier)
                                    && !TextUtils.isEmpty(content.groupKey)
                                    && !TextUtils.isEmpty(ec1.groupKey)
                                    && content.groupKey.equals(ec1.groupKey)
                                    && ec1.subKeys != null
                                    && !ec1.subKeys.contains(content.identifier)) {
                                ec1.subKeys.add(content.identifier);
                                JunkStats stat1 = (JunkStats)this.getData();
                                stat1.totalSize += modelItem.size;
                                ec1.size += modelItem.size;
                                ji.size += modelItem.size;
                                return;
                            }
                        } else if (!TextUtils.isEmpty(ec1.identifier)
                                && content.identifier != null
                                && ec1.identifier.equals(content.identifier)) {
                            // already listed under this category
                            return;
                        }
                    }

                    // When no entry absorbs the row, it joins this category's list as a new entry,
                    // and its sub-key list starts with its own identifier.
                    if (content.hasSubItems) {
                        content.resetSubKeys();
                        content.subKeys.add(content.identifier);
                    }
                    JunkStats stat = (JunkStats)this.getData();
                    stat.totalSize += modelItem.size;
                    ji.size += modelItem.size;
                    cm.addContent(content);
                    return;
                }
            }
            i++;
        }

        // When no ClearModel of this category exists, the passed model takes the row.
        // JunkContainer.add stores it without this class's merge rules and size accounting, so the
        // size is counted once, here.
        JunkStats stat = (JunkStats)this.getData();
        stat.totalSize += modelItem.size;
        if (content.hasSubItems) {
            content.resetSubKeys();
            content.subKeys.add(content.identifier);
        }
        model.addContent(content);
        super.add(model);
    }

    @Override
    public final void clear() {
        // Only totalSize and reclaimableSize are reset; count keeps its value.
        JunkStats stat = (JunkStats)this.getData();
        stat.totalSize = 0L;
        stat.reclaimableSize = 0L;
        super.clear();
    }

    /**
     * Sums the sizes of selected children only, computed fresh on each call.
     */
    public final long getSelectedSize() {
        long total = 0L;
        for (BaseJunk j : this.children) {
            if (j.selected) {
                total += ((JunkItem)j.getData()).size;
            }
        }
        return total;
    }

    /**
     * Recomputed from the children on each call rather than read from the JunkStats total.
     */
    public final long getTotalSize() {
        long total = 0L;
        for (BaseJunk j : this.children) {
            total += ((JunkItem)j.getData()).size;
        }
        return total;
    }
}
