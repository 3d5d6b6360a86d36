/*
 * Callback contract for reporting a failed connection together with its ConnectionResult.
 */
package app.apiclient.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailureListener {
    void onConnectionFailed(@NonNull ConnectionResult connectionResult);
}
