/*
 * Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInResult (play-services-auth
 * is not served by the registry): the outcome of a sign-in, an account on success.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Outcome of a Google sign-in: its status and, when it succeeded, the account.
 */
public class GoogleSignInResult implements Result {
    private final GoogleSignInAccount signInAccount;
    private final Status status;

    public GoogleSignInResult(GoogleSignInAccount signInAccount, Status status) {
        this.signInAccount = signInAccount;
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    /** The signed-in account, or null when sign-in failed. */
    public GoogleSignInAccount getSignInAccount() {
        return signInAccount;
    }

    /** Whether sign-in succeeded. */
    public boolean isSuccess() {
        return status.isSuccess();
    }
}
