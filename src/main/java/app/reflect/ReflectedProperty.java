/*
 * Describes a property, reports whether it is const or lateinit, and nests an accessor type.
 */
package app.reflect;

public interface ReflectedProperty<V> extends ReflectedMember<V> {
    boolean isConst();

    boolean isLateinit();

    public interface PropertyAccessor<V> extends ReflectedMember {
    }
}
