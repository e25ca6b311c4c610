/*
 * Builds a JobRunner from injected sources. Each source is queried again on every get(), so every
 * call yields a new runner wired to whatever instances the sources supply at that moment. The
 * constructor only stores the sources, and nothing is resolved until get() runs.
 */
package app.jobs;

import android.content.Context;

import java.util.concurrent.Executor;

import app.config.Settings;
import app.di.InstanceFactory;
import app.scheduling.TaskListenerFactory;
import app.source.InstanceSource;
import app.storage.Database;
import app.storage.EventLog;
import app.sync.StoreGuard;
import app.time.MonotonicClockFactory;
import app.time.TimeSource;
import app.time.WallClockFactory;

public final class JobSchedulerFactory implements InstanceFactory {
    public final InstanceSource<Context> context;
    public final InstanceSource<Settings> settings;
    public final InstanceSource<Database> database;
    public final InstanceSource<TaskListener> listener;
    public final InstanceSource<Executor> executor;
    public final InstanceSource<StoreGuard> store;
    public final InstanceSource<TimeSource> wallClock;
    public final InstanceSource<TimeSource> monotonicClock;
    public final InstanceSource<EventLog> eventStore;

    /**
     * The listener source is passed as a TaskListenerFactory and kept as an InstanceSource of
     * TaskListener.
     */
    public JobSchedulerFactory(InstanceSource<Context> context, InstanceSource<Settings> settings,
                               InstanceSource<Database> database,
                               TaskListenerFactory listener, InstanceSource<Executor> executor,
                               InstanceSource<StoreGuard> store,
                               InstanceSource<EventLog> eventStore) {
        // Both clocks always come from their shared singleton factories.
        WallClockFactory wallClock = WallClockFactory.Holder.INSTANCE;
        MonotonicClockFactory monotonicClock = MonotonicClockFactory.Holder.INSTANCE;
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

    /**
     * The runner is returned as a plain Object, so callers must cast it to JobRunner.
     */
    @Override
    public final Object get() {
        // Java evaluates arguments left to right, so the sources are queried in this order. If one
        // throws, the later sources are never queried and no runner is built.
        return new JobRunner(
                context.get(),
                settings.get(),
                database.get(),
                listener.get(),
                executor.get(),
                store.get(),
                wallClock.get(),
                monotonicClock.get(),
                eventStore.get());
    }
}
