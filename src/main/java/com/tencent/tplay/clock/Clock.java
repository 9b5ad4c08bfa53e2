package com.tencent.tplay.clock;

/**
 * A base timer holding an interval, an id and a listener. The constructor always overwrites the
 * ten-second field default. The id and listener can be set only by the constructor. The interval
 * can change later through its public setter, and each subclass defines how it is cancelled.
 */
public abstract class Clock {

    private long interval = 10 * 1000L;

    private int clockId = -1;

    private OnClockListener listener;
    protected Clock(int clockId, long interval, OnClockListener listener) {
        setInterval(interval);
        setClockId(clockId);
        setListener(listener);
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public int getClockId() {
        return clockId;
    }

    private void setClockId(int clockId) {
        this.clockId = clockId;
    }

    public OnClockListener getListener() {
        return listener;
    }

    private void setListener(OnClockListener listener) {
        this.listener = listener;
    }

    public abstract void cancel();

}
