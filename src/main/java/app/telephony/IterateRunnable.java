package app.telephony;

import org.linphone.core.Core;

/**
 * Runs one core iteration. Posted to the main thread by IterateTask, so the core's listeners are
 * called on the main thread.
 */
public final class IterateRunnable implements Runnable {

    public final CoreManager manager;

    public IterateRunnable(CoreManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        Core core = manager.core;
        if (core != null) {
            core.iterate();
        }
    }

}
