/*
 * Callback that is handed a network type code when the status changes.
 */
package org.pelrirel.android.v6.downloadutils;

public interface NetworkListener {

    void onStatusChanged(int currNetworkType);
}
