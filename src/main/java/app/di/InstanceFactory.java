package app.di;

/**
 * Makes a new instance on each call.
 */
public interface InstanceFactory {
    Object get();
}
