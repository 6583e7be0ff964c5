/*
 * Receives each package's storage statistics through the IPackageStatsObserver binder callback and
 * adds that package's cache size to counters on the owning JunkScanner. On API 14 and higher the
 * internal and external cache sizes are summed; below that only the internal cache counts. A
 * package with a positive cache becomes a TaskRecord, which is added to the shared results list
 * and announced through postProgressOf unless the scanner has already set scanFinished. Every
 * callback, including one that throws, increments scannedCount.
 */
package com.gallabex.house.mys.clean.vjunk.scan;

import android.annotation.SuppressLint;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.Build;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.bean.TaskRecord;
import com.gallabex.house.mys.clean.common.util.AppUtils;

import java.util.List;

final class PackageSizeObserver extends IPackageStatsObserver.Stub {
    long totalSize;
    String packageName;
    private List<TaskRecord> results;
    final JunkScanner owner;

    public PackageSizeObserver(JunkScanner junkScanner, String packageName, List<TaskRecord> results) {
        this.owner = junkScanner;
        this.totalSize = 0L;
        this.packageName = packageName;
        this.results = results;
    }

    @Override // android.content.pm.IPackageStatsObserver
    @SuppressLint({"NewApi"})
    public final void onGetStatsCompleted(PackageStats packageStats, boolean succeeded) {
        this.owner.partialSize = 0L;
        // The package's sum is kept in owner.tempTotal, which each callback overwrites. For
        // example, cacheSize 4096 and externalCacheSize 1024 give tempTotal 5120, and that is
        // added to totalSize.
        this.owner.tempTotal = packageStats.cacheSize;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                this.owner.tempTotal += packageStats.externalCacheSize;
                if (this.owner.tempTotal > 0) {
                    TaskRecord taskRecord = new TaskRecord();
                    taskRecord.name = AppUtils.getAppLabel(this.owner.context, this.packageName);
                    taskRecord.path = this.packageName;
                    taskRecord.cacheSize = this.owner.tempTotal;
                    if (!this.owner.scanFinished) {
                        this.results.add(taskRecord);
                        JunkScanner.postProgressOf(this.owner, taskRecord.name);
                    }
                }
                // totalSize grows even when scanFinished keeps the record out of the results list.
                this.owner.totalSize += this.owner.tempTotal;
            } else if (packageStats.cacheSize > 0) {
                TaskRecord taskRecord = new TaskRecord();
                taskRecord.name = AppUtils.getAppLabel(this.owner.context, this.packageName);
                taskRecord.path = this.packageName;
                taskRecord.cacheSize = packageStats.cacheSize;
                if (!this.owner.scanFinished) {
                    this.results.add(taskRecord);
                    // Below API 14 the label is prefixed with the system_cache string.
                    JunkScanner.postProgressOf(this.owner, this.owner.context.getString(R.string.system_cache) + taskRecord.name);
                }
                this.owner.totalSize += packageStats.cacheSize;
            } else {
                this.owner.totalSize += packageStats.cacheSize;
            }
        } catch (Exception e) {
            // An exception sets scanFinished, so later callbacks stop adding records, although
            // they still add to the totals and counts.
            this.owner.scanFinished = true;
        }
        this.owner.scannedCount++;
    }
}
