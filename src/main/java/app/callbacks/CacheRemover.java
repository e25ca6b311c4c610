package app.callbacks;

import app.messaging.RequestDeduplicator;
import app.tasks.GmsTask;
import app.tasks.TaskContinuation;

/**
 * Removes the finished request's key from the pending map and passes the task on.
 */
public final class CacheRemover implements TaskContinuation {
    public final Object owner;
    public final Object key;

    @Override
    public final Object onResult(GmsTask task) {
        RequestDeduplicator deduplicator = (RequestDeduplicator) this.owner;
        String key = (String) this.key;
        synchronized (deduplicator) {
            deduplicator.pending.remove(key);
            return task;
        }
    }

    public CacheRemover(Object owner, Object key) {
        this.owner = owner;
        this.key = key;
    }
}
