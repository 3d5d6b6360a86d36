/*
 * Base class for main-thread coroutine dispatchers that name themselves by identity checks against
 * the dispatcher in l_2.a and that dispatcher's immediate variant. Subclasses supply getImmediate.
 */
package app.dispatch;

import com.google.android.gms.internal.firebase_auth_api.ParallelismCheck;

import kotlinx.coroutines.a0_2;
import kotlinx.coroutines.d0_2;
import kotlinx.coroutines.h0_2;
import kotlinx.coroutines.internal.l_2;
import kotlinx.coroutines.u_2;

import org.jetbrains.annotations.NotNull;

public abstract class MainDispatcher extends u_2 implements d0_2 {

    @Override
    @NotNull
    public String toString() {
        kotlinx.coroutines.scheduling.b_2 defaultScheduler = h0_2.a;
        String tempString = null;
        // l_2.a prints as Dispatchers.Main and its immediate variant as
        // Dispatchers.Main.immediate. Any other instance prints as its simple class name, "@", and
        // the result of a0_2.a(this).
        if (this == l_2.a) {
            tempString = "Dispatchers.Main";
        } else {
            MainDispatcher immediate = null;
            try {
                // If getImmediate throws UnsupportedOperationException, this is treated as having
                // no immediate variant.
                immediate = l_2.a.getImmediate();
            } catch (UnsupportedOperationException e) {
                immediate = null;
            }
            if (this == immediate) {
                tempString = "Dispatchers.Main.immediate";
            }
        }
        return tempString != null ? tempString : getClass().getSimpleName() + "@" + a0_2.a(this);
    }

    @Override
    @NotNull
    public u_2 limitedParallelism(int i2) {
        // The requested count is passed to ParallelismCheck.checkParallelism, but the same dispatcher is returned, so no
        // separate limit is applied.
        ParallelismCheck.checkParallelism(i2);
        return this;
    }

    @NotNull
    public abstract MainDispatcher getImmediate();
}
