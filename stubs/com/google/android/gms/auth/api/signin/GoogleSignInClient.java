/*
 * Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInClient (play-services-auth
 * is not served by the registry). No Google sign-in service is reachable here, so silent sign-in always fails and
 * the sign-in screen it names is never answered with an account.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Signs a Google account in to the app, with the given options.
 */
public class GoogleSignInClient {
    /** The action of the sign-in screen. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /** Signs in without showing anything: fails, as no sign-in service is connected (unless a test let it). */
    public Task<GoogleSignInAccount> silentSignIn() {
        if (GoogleSignIn.testAccount() != null) {
            return Tasks.forResult(GoogleSignIn.testAccount());
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED,
                "Google sign-in service not available")));
    }

    /** The intent that opens the sign-in screen; nothing here answers it with an account. */
    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).putExtra("config", options);
    }
}
