package app.reflect;

/**
 * A reflected member whose value or result is of type V.
 */
public interface ReflectedMember<V> extends ReflectedCallable<V> {
}
