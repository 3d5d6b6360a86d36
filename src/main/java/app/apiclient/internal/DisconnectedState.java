/*
 * State of an ApiClientImpl before any connection exists. connect swaps the client's state for a
 * new ConnectingState built from the client's own settings, lock and factory, and wakes any
 * waiting threads. disconnect calls j() on each registered client and clears the connected set.
 * Queued calls are refused, and connection events are ignored.
 */
package app.apiclient.internal;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

import java.util.Collection;
import java.util.Collections;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

public final class DisconnectedState implements ConnectionState2 {

    @NotOnlyInitialized
    public final ApiClientImpl client;

    public DisconnectedState(ApiClientImpl apiClientImpl) {
        this.client = apiClientImpl;
    }

    @Override // app.apiclient.internal.ConnectionState2
    public final void connect() {
        ApiClientImpl apiClientImpl = this.client;
        apiClientImpl.lock.lock();
        try {
            // The new state takes the same lock object as the client, so its tasks and this method
            // exclude each other.
            apiClientImpl.state = new ConnectingState(apiClientImpl, apiClientImpl.settings, apiClientImpl.callbacks, apiClientImpl.apiKeys, apiClientImpl.clientOptions, apiClientImpl.lock, apiClientImpl.clientFactory);
            // disconnect is called on the freshly installed ConnectingState, not on this object.
            apiClientImpl.state.disconnect();
            // Signalled before the unlock in finally, while the lock is still held, so waiters
            // resume only after the state swap is visible.
            apiClientImpl.condition.signalAll();
        } finally {
            apiClientImpl.lock.unlock();
        }
    }

    @Override // app.apiclient.internal.ConnectionState2
    public final void disconnect() {
        ApiClientImpl apiClientImpl = this.client;
        for (com.google.android.gms.common.api.a_2.e apiClient : (Collection<com.google.android.gms.common.api.a_2.e>) apiClientImpl.clients.values()) {
            apiClient.j();
        }
        // Replaced with the shared immutable empty set, so code must not try to add to it
        // afterwards.
        apiClientImpl.connectionInfo.connectedClients = Collections.EMPTY_SET;
    }

    @Override // app.apiclient.internal.ConnectionState2
    public final com.google.android.gms.common.api.internal.a_2 enqueue(com.google.android.gms.common.api.internal.a_2 method) {
        // Any call queued in this state fails at once with IllegalStateException; nothing is
        // stored for later.
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    @Override // app.apiclient.internal.ConnectionState2
    public final boolean isPending() {
        // Always reports pending in this state.
        return true;
    }

    @Override // app.apiclient.internal.ConnectionState2
    public final void onApiComplete(ConnectionResult connectionResult, com.google.android.gms.common.api.a_2 api, boolean flag) {
    }

    @Override // app.apiclient.internal.ConnectionState2
    public final void onConnected(@Nullable Bundle bundle) {
    }

    @Override // app.apiclient.internal.ConnectionState2
    public final void onConnectionSuspended(int i) {
    }
}
