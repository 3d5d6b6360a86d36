/*
 * Describes a property getter that returns the value when called as a no-argument function and
 * also exposes an invalidate call.
 */
package app.reflect;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public interface PropertyGetter<T> extends PropertyAccessor<T>, Function0<T> {
    @NotNull
    void invalidate();

    T get();
}
