/*
 * One-argument Kotlin function returning a boxed Boolean that is true only for null input.
 */
package app.sequence;

import kotlin.jvm.functions.Function1;

public final class NullCheckPredicate implements Function1 {
    @Override
    public final Object invoke(Object o) {
        return o == null;
    }
}
