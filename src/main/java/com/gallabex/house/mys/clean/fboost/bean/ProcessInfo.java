/*
 * Holds one listed process or service entry: pid, package, label, memory size, and the selected
 * and whitelisted flags set during a scan.
 */
package com.gallabex.house.mys.clean.fboost.bean;

import java.io.Serializable;

public class ProcessInfo implements Serializable
{
    boolean hidden = false;
    public long lastSeen = 0L;
    public long firstSeen = 0L;
    boolean selected = false;
    boolean whitelisted = false;
    float cpuUsage = 0.0f;

    long memorySize = 0L;
    String label = "";
    String packageName = "";
    /**
     * -1 marks an entry whose pid was never set.
     */
    int pid = -1;

    public boolean isWhitelisted() { return whitelisted; }
    public boolean isSelected() { return selected; }
    public float getCpuUsage() { return cpuUsage; }
    public long getMemorySize() { return memorySize; }
    public String getLabel() { return label; }
    public String getPackageName() { return packageName; }
    public int getPid() { return pid; }

    public void setWhitelisted(boolean whitelisted) { this.whitelisted = whitelisted; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public void setMemorySize(long memorySize) { this.memorySize = memorySize; }
    public void setLabel(String label) { this.label = label; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public void setPid(int pid) { this.pid = pid; }

    @Override
    public String toString() {
        // Shows only the package name and CPU usage; no setter is shown for cpuUsage, so only
        // direct field access changes it from 0.
        return "packagename:" + packageName + "\nCpu:" + cpuUsage;
    }
}
