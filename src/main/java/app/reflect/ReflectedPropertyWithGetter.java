/*
 * Readable property that is also a no-argument Kotlin function returning V, exposing its value,
 * its getter and its delegate.
 */
package app.reflect;

import kotlin.jvm.functions.Function0;

public interface ReflectedPropertyWithGetter<V> extends ReflectedProperty<V>, Function0<V> {
    V get();

    ReflectedPropertyWithGetter.PropertyGetter<V> getGetter();

    Object getDelegate();

    public interface PropertyGetter<V> extends ReflectedProperty.PropertyAccessor<V>, Function0<V> {
    }
}
