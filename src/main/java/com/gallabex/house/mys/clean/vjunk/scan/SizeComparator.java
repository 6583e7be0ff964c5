/*
 * Orders TaskRecord objects by cacheSize, largest first: it returns -1 when the first is larger, 1
 * when it is smaller and 0 on a tie, so a stable sort keeps equal sizes in their input order. For
 * example, sizes 10, 30 and 20 sort to 30, 20, 10.
 */
package com.gallabex.house.mys.clean.vjunk.scan;

import com.gallabex.house.mys.clean.common.bean.TaskRecord;

import java.util.Comparator;

final class SizeComparator implements Comparator {
    @Override // java.util.Comparator
    public int compare(Object first, Object second) {
        return compareBySize((TaskRecord) first, (TaskRecord) second);
    }

    // Orders records by cache size, largest first.
    public final int compareBySize(TaskRecord taskRecord, TaskRecord taskRecord2) {
        if (taskRecord.cacheSize > taskRecord2.cacheSize) {
            return -1;
        }
        return taskRecord.cacheSize < taskRecord2.cacheSize ? 1 : 0;
    }
}
