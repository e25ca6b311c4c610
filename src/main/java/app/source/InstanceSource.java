package app.source;

/**
 * Supplies an instance of T when asked.
 */
public interface InstanceSource<T> {
    T get();
}
