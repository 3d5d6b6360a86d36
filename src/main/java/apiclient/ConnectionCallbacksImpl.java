/*
 * Callbacks for the tracker's secondary connection. Each one takes the SignInConnectionTracker's
 * lock, writes the outcome into secondaryResult, and has the tracker recompute its combined state.
 * A suspension is either forwarded to primaryClient or, when it comes back, reported once through
 * notifySuspended.
 */
package apiclient;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionCallbacksImpl implements ConnectionStateCallbacks {
    public final SignInConnectionTracker tracker;

    /**
     * The suspended flag pairs this side with the primary side. The first suspension sets the flag
     * and forwards the cause to primaryClient. A suspension that arrives while the flag is set
     * clears it and calls notifySuspended. For example, two suspensions in a row forward once and
     * then notify once.
     */
    @Override
    public final void onConnectionSuspended(int cause) {
        SignInConnectionTracker tracker = this.tracker;
        tracker.lock.lock();
        try {
            if (tracker.suspended) {
                tracker.suspended = false;
                SignInConnectionTracker.notifySuspended(tracker, cause);
            } else {
                tracker.suspended = true;
                tracker.primaryClient.onConnectionSuspended(cause);
            }
        } finally {
            tracker.lock.unlock();
        }
    }

    @Override
    public final void onConnected(@Nullable Bundle bundle) {
        SignInConnectionTracker tracker = this.tracker;
        tracker.lock.lock();
        try {
            // updateConnectionState runs under the same lock as the write, so it reads both
            // results consistently.
            tracker.secondaryResult = ConnectionResult.i;
            SignInConnectionTracker.updateConnectionState(tracker);
        } finally {
            tracker.lock.unlock();
        }
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        SignInConnectionTracker tracker = this.tracker;
        tracker.lock.lock();
        try {
            // Failure stores the given result in the same field that success fills, so
            // updateConnectionState sees whichever outcome arrived last.
            tracker.secondaryResult = connectionResult;
            SignInConnectionTracker.updateConnectionState(tracker);
        } finally {
            tracker.lock.unlock();
        }
    }

    public ConnectionCallbacksImpl(SignInConnectionTracker signInConnectionTracker) {
        this.tracker = signInConnectionTracker;
    }
}
