package app.reflect;

/**
 * Marker for a reflected declaration.
 */
public interface ReflectedElement {
}
