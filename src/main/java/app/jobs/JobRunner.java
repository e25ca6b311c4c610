/*
 * Bundles the collaborators an upload run uses into one immutable holder. The constructor stores
 * each argument in a public final field without checks, so null arguments are kept as given and
 * readers use the fields directly.
 */
package app.jobs;

import android.content.Context;

import java.util.concurrent.Executor;

import app.config.Settings;
import app.storage.Database;
import app.storage.EventLog;
import app.sync.StoreGuard;
import app.time.TimeSource;

/**
 * Holds what an upload run needs, in the order JobSchedulerFactory passes it.
 */
public final class JobRunner {
    public final Context context;
    public final Settings settings;
    public final Database database;
    public final TaskListener listener;
    public final Executor executor;
    public final StoreGuard store;
    public final TimeSource wallClock;
    public final TimeSource monotonicClock;
    public final EventLog eventStore;

    /**
     * wallClock and monotonicClock share the TimeSource type, so passing them in swapped order
     * still compiles; keep the argument order matching the fields.
     */
    public JobRunner(Context context, Settings settings, Database database, TaskListener listener,
                     Executor executor, StoreGuard store, TimeSource wallClock,
                     TimeSource monotonicClock, EventLog eventStore) {
        this.context = context;
        this.settings = settings;
        this.database = database;
        this.listener = listener;
        this.executor = executor;
        this.store = store;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.eventStore = eventStore;
    }
}
