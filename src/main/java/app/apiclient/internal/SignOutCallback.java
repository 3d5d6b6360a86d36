/*
 * Handles the Status it is given: first it erases the saved default sign-in account and that
 * account's stored entries, then, when P0() holds on the status and the client is connected, calls
 * d() and l() on the client. Last, it completes the StatusPendingResult with the same status and,
 * when clearAccount is set, calls d() on the API client.
 */
package app.apiclient.internal;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.signin.SignInStore;

import com.google.android.gms.common.api.Status;

public final class SignOutCallback implements com.google.android.gms.common.api.m_2 {
    public final GoogleApiClientImpl client;
    public final StatusPendingResult callback;
    public final boolean clearAccount;
    public final com.google.android.gms.common.api.h_2 apiClient;

    public SignOutCallback(GoogleApiClientImpl googleApiClientImpl, StatusPendingResult statusPendingResult, boolean clearAccount, com.google.android.gms.common.api.h_2 apiClient) {
        this.client = googleApiClientImpl;
        this.callback = statusPendingResult;
        this.clearAccount = clearAccount;
        this.apiClient = apiClient;
    }

    @Override
    public final void a(@NonNull com.google.android.gms.common.api.l_2 result) {
        // The result must be a Status; any other type throws ClassCastException.
        Status status = (Status) result;
        GoogleApiClientImpl googleApiClientImpl = this.client;
        SignInStore store = SignInStore.getInstance(googleApiClientImpl.context);
        String lastSavedDefaultGoogleSignInAccount = store.read("defaultGoogleSignInAccount");
        // Removed before the status is checked, so the local account data is cleared whatever the
        // outcome.
        store.remove("defaultGoogleSignInAccount");
        // Per-account keys come from the value read before removal; a null or empty value skips
        // them.
        if (!TextUtils.isEmpty(lastSavedDefaultGoogleSignInAccount)) {
            store.remove(SignInStore.keyFor("googleSignInAccount", lastSavedDefaultGoogleSignInAccount));
            store.remove(SignInStore.keyFor("googleSignInOptions", lastSavedDefaultGoogleSignInAccount));
        }
        if (status.P0()) {
            ConnectionState connectionState = googleApiClientImpl.connectionState;
            if (connectionState != null && connectionState.isConnected()) {
                googleApiClientImpl.d();
                googleApiClientImpl.l();
            }
        }
        this.callback.j(status);
        if (this.clearAccount) {
            this.apiClient.d();
        }
    }
}
