/*
 * Creates a SyncTask from four injected sources. All four are resolved again on every get(), so
 * each call returns a new SyncTask built from the current instances.
 */
package app.jobs;

import java.util.concurrent.Executor;

import app.di.InstanceFactory;
import app.scheduling.TaskListenerFactory;
import app.source.InstanceSource;
import app.storage.Database;
import app.sync.StoreGuard;

public final class SyncTaskFactory implements InstanceFactory {
    public final InstanceSource<Executor> executor;
    public final InstanceSource<Database> database;
    public final InstanceSource<TaskListener> listener;
    public final InstanceSource<StoreGuard> store;

    public SyncTaskFactory(InstanceSource<Executor> executor, InstanceSource<Database> database,
                                TaskListenerFactory listener, InstanceSource<StoreGuard> store) {
        this.executor = executor;
        this.database = database;
        this.listener = listener;
        this.store = store;
    }

    @Override
    public final Object get() {
        // The result is returned as a plain Object, so a user must cast it to SyncTask, as
        // CallbackDispatcher.execute does with its target.
        return new SyncTask(
                executor.get(),
                database.get(),
                listener.get(),
                store.get());
    }
}
