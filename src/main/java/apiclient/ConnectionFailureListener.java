/*
 * Single-method callback that receives the ConnectionResult of a failed connection.
 */
package apiclient;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailureListener {
    void onConnectionFailed(@NonNull ConnectionResult connectionResult);
}
