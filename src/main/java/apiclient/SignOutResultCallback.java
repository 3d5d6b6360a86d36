/*
 * Runs when the call issued from ConnectCallbacks finishes. It removes the stored default account
 * key and, if an id was stored, the two per-account keys built from it. If the status passes t1()
 * and the manager's connection is up, it restarts that connection. It then completes the shared
 * StatusPendingResult with the status and, when asked, calls d() on the client used for the call.
 */
package apiclient;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import w1.Storage;

public final class SignOutResultCallback implements ResultCallback {
    public final ApiClientManager manager;
    public final StatusPendingResult pendingResult;
    public final boolean disconnectWhenDone;
    public final GoogleApiClient apiClient;

    @Override
    public final void onResult(@NonNull Result result) {
        Status status = (Status) result;
        ApiClientManager apiClientManager = this.manager;
        Storage storage = Storage.a(apiClientManager.context);
        // Drop the stored default account together with its per-account entries.
        String accountId = storage.e("defaultGoogleSignInAccount");
        storage.f("defaultGoogleSignInAccount");
        // If storage.e returned null or an empty string, only the default key is removed.
        // Otherwise the two per-account keys are removed as well.
        if (!TextUtils.isEmpty(accountId)) {
            storage.f(Storage.h("googleSignInAccount", accountId));
            storage.f(Storage.h("googleSignInOptions", accountId));
        }
        // The connection is cycled with disconnect then connect only when t1() is true and a
        // non-null connection reports connected.
        if (status.t1()) {
            ConnectionState2 connection = apiClientManager.connection;
            if (connection != null && connection.isConnected()) {
                apiClientManager.disconnect();
                apiClientManager.connect();
            }
        }
        // The status reaches the pending result before the optional d() call on the client.
        // ConnectCallbacks always passes true for that flag.
        this.pendingResult.j(status);
        if (this.disconnectWhenDone) {
            this.apiClient.d();
        }
    }

    public SignOutResultCallback(ApiClientManager apiClientManager, StatusPendingResult pendingResult, boolean disconnectWhenDone, GoogleApiClient apiClient) {
        this.manager = apiClientManager;
        this.pendingResult = pendingResult;
        this.disconnectWhenDone = disconnectWhenDone;
        this.apiClient = apiClient;
    }
}
