package com.tencent.tplay.clock;

import android.os.Handler;
import android.os.Looper;

/**
 * Repeating timer on the main looper, so its listeners may touch views and show toasts.
 */
public class SimpleClock extends Clock {

    private static int nextClockId = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The next tick is queued before the listener runs, so a listener that cancels this
            // clock stops it for good.
            handler.postDelayed(this, getInterval());
            getListener().onClockArrived(SimpleClock.this);
        }
    };

    private SimpleClock(int clockId, long interval, OnClockListener listener) {
        super(clockId, interval, listener);
    }

    /**
     * The first tick comes after firstDelay ms, then one every period ms until cancel.
     */
    public static SimpleClock set(long firstDelay, long period, OnClockListener listener) {
        SimpleClock clock;
        synchronized (SimpleClock.class) {
            clock = new SimpleClock(nextClockId++, period, listener);
        }
        clock.handler.postDelayed(clock.tick, firstDelay);
        return clock;
    }

    public void cancel() {
        handler.removeCallbacks(tick);
    }

}
