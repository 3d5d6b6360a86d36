/*
 * A pending result whose result type is Status. f returns the given Status itself, so the result
 * is the status with no wrapping. ClientStatusListener and SignOutResultCallback complete it
 * through j.
 */
package apiclient;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class StatusPendingResult extends BasePendingResult {
    @Override
    @NonNull
    public final Result f(@NonNull Status status) {
        return status;
    }

    public StatusPendingResult(GoogleApiClient apiClient) {
        super(apiClient);
    }
}
