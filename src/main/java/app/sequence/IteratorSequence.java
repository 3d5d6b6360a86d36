/*
 * Adapts one existing Iterator as a Kotlin Sequence; every iterator call returns that same object,
 * so its elements can be traversed only once.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class IteratorSequence implements Sequence<Object> {
    public final Iterator sourceIterator;

    public IteratorSequence(Iterator sourceIterator) {
        this.sourceIterator = sourceIterator;
    }

    @Override
    public final Iterator<Object> iterator() {
        return sourceIterator;
    }
}
