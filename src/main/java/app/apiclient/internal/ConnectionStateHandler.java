/*
 * Handles connection events for a BuyClickListener under its lock, merging connect bundles and
 * recording the outcome in connectionResult before asking the listener to dispatch. Suspensions
 * check pendingResult, which ConnectionRetryHandler writes, and the shared resolving flag.
 * Together these decide whether a suspension goes to the fallbackHandler or straight to the
 * listener.
 */
package app.apiclient.internal;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.locks.Lock;

public final class ConnectionStateHandler implements ConnectionCallbacks {

    public final BuyClickListener client;

    public ConnectionStateHandler(BuyClickListener buyClickListener) {
        this.client = buyClickListener;
    }

    @Override // app.apiclient.internal.ConnectionCallbacks
    public final void onConnected(@Nullable Bundle bundle) {
        BuyClickListener buyClickListener = this.client;
        buyClickListener.lock.lock();
        try {
            // The first non-null bundle is kept by reference; later ones are copied into it with
            // putAll, which overwrites keys that are already there. A null bundle leaves the saved
            // one unchanged.
            Bundle existingBundle = buyClickListener.savedBundle;
            if (existingBundle == null) {
                buyClickListener.savedBundle = bundle;
            } else if (bundle != null) {
                existingBundle.putAll(bundle);
            }
            buyClickListener.connectionResult = ConnectionResult.h;
            BuyClickListener.dispatchResult(buyClickListener);
        } finally {
            buyClickListener.lock.unlock();
        }
    }

    @Override // app.apiclient.internal.ConnectionCallbacks
    public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        BuyClickListener buyClickListener = this.client;
        buyClickListener.lock.lock();
        try {
            buyClickListener.connectionResult = connectionResult;
            BuyClickListener.dispatchResult(buyClickListener);
        } finally {
            buyClickListener.lock.unlock();
        }
    }

    @Override // app.apiclient.internal.ConnectionCallbacks
    public final void onConnectionSuspended(int i) {
        BuyClickListener buyClickListener = this.client;
        Lock lock = buyClickListener.lock;
        lock.lock();
        try {
            // A suspension is handed to fallbackHandler only when no hand-off is under way and
            // pendingResult exists and passes T0(). In every other case, including a null
            // pendingResult, the flag is cleared and the suspension goes to the listener.
            if (!buyClickListener.resolving) {
                ConnectionResult pendingResult = buyClickListener.pendingResult;
                if (pendingResult != null && pendingResult.T0()) {
                    buyClickListener.resolving = true;
                    buyClickListener.fallbackHandler.notifySuspended(i);
                    return;
                }
            }
            buyClickListener.resolving = false;
            BuyClickListener.dispatchSuspended(buyClickListener, i);
        } finally {
            lock.unlock();
        }
    }
}
