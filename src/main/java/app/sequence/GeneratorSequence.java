/*
 * A Kotlin Sequence that holds a two-argument function; each iterator call gets a new iterator for
 * it from AllianceHoldingsPresenter.buildIterator.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;

public final class GeneratorSequence implements Sequence<Object> {
    public final Function2 generator;

    public GeneratorSequence(Function2 generator) {
        this.generator = generator;
    }

    @Override
    public final Iterator<Object> iterator() {
        return AllianceHoldingsPresenter.buildIterator(generator);
    }
}
