/*
 * A Clock tied to a system alarm, named by namePrefix, which stop() in the heartbeat timer uses as
 * a broadcast action. Its id is fixed at -1. cancel() hands the clock to AlarmClockService.
 * pendingIntent stays null until set.
 */
package com.tencent.tplay.clock;

import android.app.PendingIntent;

/**
 * 使用系统的定频器
 */

public class AlarmClock extends Clock {

    private PendingIntent pendingIntent;

    private String namePrefix;

    public AlarmClock(String namePrefix, long interval, OnClockListener listener) {
        super(-1, interval, listener);
        setNamePrefix(namePrefix);
    }

    public void cancel() {
        AlarmClockService.cancel(this);
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public String getNamePrefix() {
        return namePrefix;
    }

    public void setNamePrefix(String namePrefix) {
        this.namePrefix = namePrefix;
    }

}
