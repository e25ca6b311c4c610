/*
 * Combines ReflectedElement and ReflectedAnnotated under one type parameterised by T, adding no
 * members.
 */
package app.reflect;

public interface ReflectedCallable<T> extends ReflectedElement, ReflectedAnnotated {
}
