/*
 * Base dispatcher whose text form is Dispatchers.Main when it is the instance held in l_2.a,
 * Dispatchers.Main.immediate when it is that instance's immediate() result, and otherwise its
 * class name plus an identifier.
 */
package app.coroutine;

import com.google.android.gms.internal.play_billing.RealmArchiveEspionageHelpers;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.b0_2;
import kotlinx.coroutines.e0_2;
import kotlinx.coroutines.i0;
import kotlinx.coroutines.internal.l_2;

import org.jetbrains.annotations.NotNull;

public abstract class MainDispatcher extends CoroutineDispatcher implements e0_2 {
    /**
     * Checks the requested parallelism and returns this dispatcher.
     *
     * @param x parallelism level
     */
    @NotNull
    @Override
    public CoroutineDispatcher limitedParallelism(int x) {
        RealmArchiveEspionageHelpers.checkParallelism(x);
        // Any accepted level yields this same dispatcher, not a narrower view of it.
        return this;
    }

    @Override
    @NotNull
    public String toString() {
        kotlinx.coroutines.scheduling.b_2 defaultScheduler = i0.a;
        MainDispatcher main = l_2.a;
        String presentation;
        if (this == main) {
            presentation = "Dispatchers.Main";
        } else {
            MainDispatcher immediate = null;
            try {
                // Asking the shared dispatcher rather than this one lets a subclass recognise
                // itself as the immediate variant; an unsupported immediate() leaves the null
                // fallback.
                immediate = main.immediate();
            } catch (UnsupportedOperationException e) {
                // the main dispatcher has no immediate variant
            }
            presentation = this == immediate ? "Dispatchers.Main.immediate" : null;
        }
        return presentation == null ? (this.getClass().getSimpleName() + '@' + b0_2.a(this)) : presentation;
    }

    @NotNull
    abstract public MainDispatcher immediate();
}
