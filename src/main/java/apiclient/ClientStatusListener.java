/*
 * On any connection failure, completes the shared StatusPendingResult with a new Status of code 8.
 * The incoming ConnectionResult itself is not read.
 */
package apiclient;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public final class ClientStatusListener implements GoogleApiClient.OnConnectionFailedListener {
    public final StatusPendingResult pendingResult;

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Status status = new Status(8, null, null, null);
        this.pendingResult.j(status);
    }

    public ClientStatusListener(StatusPendingResult pendingResult) {
        this.pendingResult = pendingResult;
    }
}
