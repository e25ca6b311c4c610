/*
 * Holds the executor, database, task listener and store guard for a sync operation.
 * CallbackDispatcher.execute reads the database and listener from it to report stored tasks.
 */
package app.jobs;

import java.util.concurrent.Executor;

import app.storage.Database;
import app.sync.StoreGuard;

public final class SyncTask {
    public final Executor executor;
    public final Database database;
    public final TaskListener listener;
    public final StoreGuard store;

    public SyncTask(Executor executor, Database database, TaskListener listener,
                         StoreGuard store) {
        this.executor = executor;
        this.database = database;
        this.listener = listener;
        this.store = store;
    }
}
