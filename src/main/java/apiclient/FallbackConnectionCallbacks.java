/*
 * Callbacks for the tracker's primary connection, the counterpart of ConnectionCallbacksImpl. Each
 * one takes the SignInConnectionTracker's lock, records into primaryResult or merges the
 * connection hint, and has the tracker recompute its combined state. A suspension goes to the
 * secondary client only while that side still looks active, and otherwise is reported once through
 * notifySuspended.
 */
package apiclient;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

public final class FallbackConnectionCallbacks implements ConnectionStateCallbacks {
    public final SignInConnectionTracker tracker;

    @Override
    public final void onConnectionSuspended(int cause) {
        SignInConnectionTracker tracker = this.tracker;
        tracker.lock.lock();
        try {
            if (!tracker.suspended) {
                ConnectionResult secondaryResult = tracker.secondaryResult;
                // Suspend the other client too while it is still connected.
                if (secondaryResult != null && secondaryResult.v1()) {
                    tracker.suspended = true;
                    tracker.secondaryClient.onConnectionSuspended(cause);
                    return;
                }
            }
            tracker.suspended = false;
            SignInConnectionTracker.notifySuspended(tracker, cause);
        } finally {
            tracker.lock.unlock();
        }
    }

    @Override
    public final void onConnected(@Nullable Bundle bundle) {
        SignInConnectionTracker tracker = this.tracker;
        tracker.lock.lock();
        try {
            // Hints from successive connections accumulate. The first bundle is stored as is,
            // later non-null bundles are merged into it with putAll, and a null bundle leaves it
            // unchanged. Because the first bundle is stored without a copy, later merges write
            // into that caller's bundle.
            Bundle connectionHint = tracker.connectionHint;
            if (connectionHint == null) {
                tracker.connectionHint = bundle;
            } else if (bundle != null) {
                connectionHint.putAll(bundle);
            }
            tracker.primaryResult = ConnectionResult.i;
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
            // Unlike onConnected, a failure leaves connectionHint untouched.
            tracker.primaryResult = connectionResult;
            SignInConnectionTracker.updateConnectionState(tracker);
        } finally {
            tracker.lock.unlock();
        }
    }

    public FallbackConnectionCallbacks(SignInConnectionTracker signInConnectionTracker) {
        this.tracker = signInConnectionTracker;
    }
}
