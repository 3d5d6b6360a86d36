/*
 * Bounds of a closed range of comparable values, with both ends included and non-null.
 */
package app.chars;

import org.jetbrains.annotations.NotNull;

public interface ClosedRange<T extends Comparable<? super T>> {
    @NotNull
    T getEndInclusive();

    @NotNull
    T getStart();
}
