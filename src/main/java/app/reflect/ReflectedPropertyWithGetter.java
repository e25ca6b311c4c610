package app.reflect;

import functions.ReflectedGetter;

/**
 * get returns the property's value and getGetter returns its accessor.
 */
public interface ReflectedPropertyWithGetter<V> extends ReflectedProperty<V>, ReflectedGetter<V> {
    V get();

    ReflectedPropertyWithGetter.PropertyGetter<V> getGetter();

    Object getDelegate();

    public interface PropertyGetter<V> extends ReflectedProperty.PropertyAccessor<V>, ReflectedGetter<V> {
    }
}
