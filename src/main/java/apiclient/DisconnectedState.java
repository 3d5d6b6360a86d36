/*
 * Holds the state object an ApiClientImpl uses while it is not connected. connect() replaces
 * client.state with a new ConnectionState under client.lock, starts it and wakes threads waiting
 * on stateChanged. disconnect() calls l() on every registered client and empties the manager's
 * scopes, execute() rejects every call, and the connection callbacks do nothing.
 */
package apiclient;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;

import java.util.Collections;
import java.util.Iterator;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

public final class DisconnectedState implements ConnectionCallbacks {
    @NotOnlyInitialized
    public final ApiClientImpl client;

    public DisconnectedState(ApiClientImpl client) {
        this.client = client;
    }

    @Override
    public final void onConnected(@Nullable Bundle bundle) {
    }

    @Override
    public final void connect() {
        ApiClientImpl client = this.client;
        client.lock.lock();

        try {
            // The new state is built from the client's own settings and lock, and its connect()
            // runs before waiters are signalled, all while the lock is held, so a woken thread
            // sees the replaced state.
            client.state = new ConnectionState(client, client.clientSettings, client.apiFlags, client.availability, client.clientBuilder, client.lock, client.context);
            client.state.connect();
            client.stateChanged.signalAll();
        } finally {
            client.lock.unlock();
        }

    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result, Api api, boolean isOptional) {
    }

    @Override
    public final void disconnect() {
        ApiClientImpl client = this.client;
        Iterator iterator = client.clients.values().iterator();

        while(iterator.hasNext()) {
            ((Api.Client) iterator.next()).l();
        }

        // An empty set replaces the manager's scopes after the clients are told to stop.
        client.manager.scopes = Collections.emptySet();
    }

    @Override
    public final com.google.android.gms.common.api.internal.a_2 execute(com.google.android.gms.common.api.internal.a_2 call) {
        // Calls cannot be queued here; callers get an IllegalStateException until the client has
        // moved to a connected state.
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    @Override
    public final boolean isConnected() {
        return false;
    }
}
