/*
 * Ends the shared StatusPendingResult when connecting fails, by passing a new Status with code 8
 * to its j; the ConnectionResult itself is not read.
 */
package app.apiclient.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public final class ConnectionFailedCallback implements com.google.android.gms.common.api.h_2.c {
    public final StatusPendingResult pendingResult;

    public ConnectionFailedCallback(StatusPendingResult statusPendingResult) {
        this.pendingResult = statusPendingResult;
    }

    @Override
    public final void j(@NonNull ConnectionResult connectionResult) {
        this.pendingResult.j(new Status(8, null, null, null));
    }
}
