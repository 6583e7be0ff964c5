package com.gallabex.house.mys.clean.common.util;

import com.gallabex.house.mys.clean.common.bean.TaskRecord;

import java.util.Comparator;

/**
 * 降序排序
 */
public class DescendingComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareByTimestamp((TaskRecord) o1, (TaskRecord) o2);
    }

    public int compareByTimestamp(TaskRecord item1, TaskRecord item2) {
        long time1 = item1.getTimestamp();
        long time2 = item2.getTimestamp();
        if (time1 > time2)
            return -1;
        else if (time1 < time2)
            return 1;
        else
            return 0;
    }
}
