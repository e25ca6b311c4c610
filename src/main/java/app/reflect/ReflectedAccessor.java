/*
 * Marker type that extends ReflectedMember and carries a value type V, adding no members.
 */
package app.reflect;

public interface ReflectedAccessor<V> extends ReflectedMember {
}
