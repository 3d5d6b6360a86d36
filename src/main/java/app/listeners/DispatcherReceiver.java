/*
 * Receives broadcasts for a DispatcherActivity and acts only once the activity reports a network
 * connection. It then tells the current view that the connection is restored, unregisters the
 * activity's stored connectivityReceiver and clears that field.
 */
package app.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.pelrirel.android.v6.activity.DispatcherActivity;

/**
 * BroadcastReceiver that refreshes the dispatcher's current view once the network is connected,
 * then unregisters itself.
 */
public final class DispatcherReceiver extends BroadcastReceiver {

    public final DispatcherActivity activity;

    public DispatcherReceiver(DispatcherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DispatcherActivity act = activity;
        // Broadcasts that arrive while still offline are ignored, and the receiver stays
        // registered for the next one.
        if (act.isNetworkConnected()) {
            act.currentView.onConnectionRestored();
            DispatcherReceiver receiver = act.connectivityReceiver;
            if (receiver != null) {
                // unregisterReceiver throws if the receiver is not registered, so the exception is
                // swallowed and the field is cleared either way.
                try {
                    act.unregisterReceiver(receiver);
                } catch (Exception ignored) {
                }
                act.connectivityReceiver = null;
            }
        }
    }
}
