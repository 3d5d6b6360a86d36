/*
 * A pending result whose f returns the given Status itself, so a Status passed in becomes the
 * result unchanged; it is bound to the API client given at construction.
 */
package app.apiclient.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class StatusPendingResult extends BasePendingResult {
    @Override
    @NonNull
    public final com.google.android.gms.common.api.l_2 f(@NonNull Status status) {
        return status;
    }

    public StatusPendingResult(com.google.android.gms.common.api.h_2 apiClient) {
        super(apiClient);
    }
}
