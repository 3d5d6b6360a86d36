/*
 * Extends the connection callbacks with onApiFailed, which receives a failed ConnectionResult, the
 * Api involved and a boolean flag.
 */
package apiclient;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public interface ApiFailureListener extends GoogleApiClient.ConnectionCallbacks {

    void onApiFailed(ConnectionResult result, Api api, boolean isFinished);
}
