/*
 * Wraps a BasePendingResult inside the generic i_2 type for results of type R, keeping the wrapped
 * result in a final field.
 */
package app.apiclient.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultWrapper<R extends com.google.android.gms.common.api.l_2> extends com.google.android.gms.common.api.i_2<R> {
    public final BasePendingResult pendingResult;

    public PendingResultWrapper(@NonNull BasePendingResult basePendingResult) {
        this.pendingResult = basePendingResult;
    }
}
