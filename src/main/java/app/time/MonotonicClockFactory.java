/*
 * Gives a TimeSource counting milliseconds since boot, deep sleep included, through one shared
 * Holder instance.
 */
package app.time;

import android.os.SystemClock;

import app.source.InstanceSource;

/**
 * Supplies the monotonic clock (SystemClock.elapsedRealtime).
 */
public final class MonotonicClockFactory implements InstanceSource<TimeSource> {

    public static final class Holder {
        public static final MonotonicClockFactory INSTANCE = new MonotonicClockFactory();
    }

    @Override
    public TimeSource get() {
        // Unlike wall time, these readings are unaffected by clock changes.
        return SystemClock::elapsedRealtime;
    }
}
