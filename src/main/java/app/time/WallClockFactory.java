/*
 * Gives a TimeSource of epoch milliseconds through one shared Holder instance.
 */
package app.time;

import app.source.InstanceSource;

/**
 * Supplies the wall clock (System.currentTimeMillis).
 */
public final class WallClockFactory implements InstanceSource<TimeSource> {

    public static final class Holder {
        public static final WallClockFactory INSTANCE = new WallClockFactory();
    }

    @Override
    public TimeSource get() {
        // Readings follow the user's clock settings, so they can jump backward.
        return System::currentTimeMillis;
    }
}
