package app.reflect;

import common.SetterReturn;

import functions.ReflectedSetter;

/**
 * A property with a getter that also exposes a setter.
 */
public interface ReflectedMutableProperty<V> extends ReflectedPropertyWithGetter<V>, ReflectedProperty {

    ReflectedMutableProperty.PropertySetter<V> getSetter();

    public interface PropertySetter<V> extends ReflectedAccessor<V>, ReflectedSetter<V, SetterReturn> {
    }
}
