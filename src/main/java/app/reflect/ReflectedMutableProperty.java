/*
 * Property type that adds a setter, which is both an accessor and a Kotlin one-argument function
 * returning Unit.
 */
package app.reflect;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public interface ReflectedMutableProperty<V> extends ReflectedPropertyWithGetter<V>, ReflectedProperty<V> {

    ReflectedMutableProperty.PropertySetter<V> getSetter();

    public interface PropertySetter<V> extends ReflectedAccessor<V>, Function1<V, Unit> {
    }
}
