/*
 * Declares callbacks that report a connection's success, its failure as a Play services
 * ConnectionResult, or its suspension with an integer cause.
 */
package app.apiclient.internal;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionCallbacks {
    /**
     * The bundle may be null, so implementations must check it before reading.
     */
    void onConnected(@Nullable Bundle bundle);

    void onConnectionFailed(ConnectionResult connectionResult);

    void onConnectionSuspended(int cause);
}
