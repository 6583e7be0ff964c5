/*
 * Wraps a single ProcessInfo so it can be passed around as one object and read back through
 * getInfo.
 */
package com.gallabex.house.mys.clean.common.events;

import com.gallabex.house.mys.clean.fboost.bean.ProcessInfo;

public class BoostInfoHolder {
    /**
     * The only constructor always overwrites this default, even with null.
     */
    private ProcessInfo info = new ProcessInfo();

    public BoostInfoHolder(ProcessInfo info) {
        this.info = info;
    }

    public ProcessInfo getInfo() {
        return this.info;
    }
}
