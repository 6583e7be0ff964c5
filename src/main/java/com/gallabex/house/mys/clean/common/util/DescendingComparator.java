/*
 * Orders TaskRecord objects by getSize, largest first, so sizes 10 and 3 compare as -1 and 10
 * sorts ahead.
 */
package com.gallabex.house.mys.clean.common.util;

import com.gallabex.house.mys.clean.common.bean.TaskRecord;

import java.util.Comparator;

/**
 * 降序排序
 */
public class DescendingComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        // The raw Comparator casts both arguments, so any object that is not a TaskRecord throws
        // ClassCastException.
        return compareBySize((TaskRecord) o1, (TaskRecord) o2);
    }

    public int compareBySize(TaskRecord item1, TaskRecord item2) {
        long size1 = item1.getSize();
        long size2 = item2.getSize();
        // Explicit comparisons avoid subtracting the longs and narrowing the difference to an int,
        // which could flip the sign.
        if (size1 > size2)
            return -1;
        else if (size1 < size2)
            return 1;
        else
            return 0;
    }
}
