/*
 * Carries one boolean flag, false by default, that setFlag writes and getFlag reads.
 */
package com.gallabex.house.mys.clean.common.events;

public class NotificationSwitchEvent {
    private boolean flag;

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

}
