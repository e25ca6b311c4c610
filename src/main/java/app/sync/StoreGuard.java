package app.sync;

/**
 * Guards the event store so that one caller at a time works on it.
 */
public interface StoreGuard {
}
