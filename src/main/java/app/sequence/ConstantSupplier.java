/*
 * A zero-argument Kotlin function whose invoke always returns the object passed to the
 * constructor.
 */
package app.sequence;

import kotlin.jvm.functions.Function0;

public final class ConstantSupplier implements Function0 {
    public final Object value;

    public ConstantSupplier(Object value) {
        this.value = value;
    }

    @Override
    public final Object invoke() {
        return value;
    }
}
