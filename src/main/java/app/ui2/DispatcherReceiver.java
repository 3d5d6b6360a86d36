/*
 * Refreshes the DispatcherActivity's current view when a broadcast arrives while the network is
 * available. It then unregisters and clears that activity's connectivityReceiver. A broadcast
 * received while offline changes nothing.
 */
package app.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.pelrirel.android.v6.activity.DispatcherActivity;

public final class DispatcherReceiver extends BroadcastReceiver {
    public final DispatcherActivity dispatcherActivity;

    public DispatcherReceiver(DispatcherActivity dispatcherActivity) {
        this.dispatcherActivity = dispatcherActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        DispatcherActivity dispatcherActivity = this.dispatcherActivity;
        if (dispatcherActivity.isNetworkAvailable()) {
            dispatcherActivity.currentView.refresh();
            if (dispatcherActivity.connectivityReceiver != null) {
                try {
                    // Errors from unregistering, such as a receiver that was already removed, are
                    // ignored; the field is cleared either way.
                    dispatcherActivity.unregisterReceiver(dispatcherActivity.connectivityReceiver);
                } catch (Exception unused) {
                }
                dispatcherActivity.connectivityReceiver = null;
            }
        }
    }
}
