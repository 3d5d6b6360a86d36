/*
 * Connection callbacks for a GoogleApiClient kept in an AtomicReference. When that client
 * connects, a call is issued on it, and its result goes to a SignOutResultCallback bound to the
 * same manager and StatusPendingResult, with disconnect-when-done set to true.
 */
package apiclient;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.concurrent.atomic.AtomicReference;

import common.Preconditions;

public final class ConnectCallbacks implements GoogleApiClient.ConnectionCallbacks {
    public final ApiClientManager manager;
    /**
     * Read only in onConnected, so the reference must be set before the connection completes. An
     * empty reference reaches checkNotNull there.
     */
    public final AtomicReference clientRef;
    public final StatusPendingResult pendingResult;

    /**
     * Suspension is ignored, and nothing is retried or reported from here.
     */
    @Override
    public final void onConnectionSuspended(int cause) {
    }

    @Override
    public final void onConnected(@Nullable Bundle bundle) {
        GoogleApiClient apiClient = (GoogleApiClient) this.clientRef.get();
        Preconditions.checkNotNull(apiClient);
        e2.a_2.c.getClass();
        // Once connected, run the sign-out call and disconnect this client when it finishes.
        apiClient.e(new e2.c(e2.a_2.b, apiClient)).k(new SignOutResultCallback(this.manager, this.pendingResult, true, apiClient));
    }

    public ConnectCallbacks(ApiClientManager manager, AtomicReference clientRef, StatusPendingResult pendingResult) {
        this.manager = manager;
        this.clientRef = clientRef;
        this.pendingResult = pendingResult;
    }
}
