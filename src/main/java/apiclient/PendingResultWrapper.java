/*
 * Wraps a BasePendingResult as a subclass of type e. The timed c call and callback registration
 * are passed straight to the wrapped object.
 */
package apiclient;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.concurrent.TimeUnit;

public final class PendingResultWrapper<R extends Result> extends com.google.android.gms.common.api.e<R> {
    public final BasePendingResult pendingResult;

    @Override
    @NonNull
    public final Result c(@NonNull TimeUnit timeUnit) {
        return this.pendingResult.c(timeUnit);
    }

    public final void setResultCallback(@NonNull com.google.android.gms.common.api.f.a_2 listener) {
        // Registration is passed on through the wrapped result's d method.
        this.pendingResult.d(listener);
    }

    public PendingResultWrapper(@NonNull BasePendingResult basePendingResult) {
        this.pendingResult = basePendingResult;
    }
}
