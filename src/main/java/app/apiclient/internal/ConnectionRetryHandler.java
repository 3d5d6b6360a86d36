/*
 * Routes connection events into a shared BuyClickListener, doing all work under that listener's
 * lock. Connect and fail events both store a result in pendingResult and then ask the listener to
 * dispatch. Suspensions toggle the listener's shared resolving flag, which ConnectionStateHandler
 * also reads and writes.
 */
package app.apiclient.internal;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.locks.Lock;

public final class ConnectionRetryHandler implements ConnectionCallbacks {

    /**
     * The listener whose lock, pendingResult, resolving flag and retryHandler this handler reads
     * and writes.
     */
    public final BuyClickListener client;

    public ConnectionRetryHandler(BuyClickListener buyClickListener) {
        this.client = buyClickListener;
    }

    @Override // app.apiclient.internal.ConnectionCallbacks
    public final void onConnected(@Nullable Bundle bundle) {
        BuyClickListener buyClickListener = this.client;
        buyClickListener.lock.lock();
        try {
            // A connect event always records the constant ConnectionResult.h, whatever bundle
            // arrives; the bundle is ignored here.
            buyClickListener.pendingResult = ConnectionResult.h;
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
            // The failure result replaces any earlier pendingResult before dispatch, so the latest
            // event wins.
            buyClickListener.pendingResult = connectionResult;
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
            // Resolving acts as a two-step toggle: with it false, a suspension sets it true and
            // goes to retryHandler; a second suspension seen while true clears it and reaches the
            // listener. For example, two suspensions with code 1 give one retryHandler call and
            // then one dispatchSuspended call.
            if (buyClickListener.resolving) {
                buyClickListener.resolving = false;
                BuyClickListener.dispatchSuspended(buyClickListener, i);
            } else {
                buyClickListener.resolving = true;
                buyClickListener.retryHandler.notifySuspended(i);
            }
        } finally {
            lock.unlock();
        }
    }
}
