/*
 * Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInApi (play-services-auth
 * is not served by the registry). No sign-in screen answers here, so every sign-in result is unsuccessful.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Reads the outcome of the sign-in screen.
 */
public class GoogleSignInApi {
    /** The result that the sign-in screen returned in the given intent: not signed in, without account (unless a test let it sign in). */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (GoogleSignIn.testAccount() != null) {
            return new GoogleSignInResult(GoogleSignIn.testAccount(), new Status(CommonStatusCodes.SUCCESS));
        }
        return new GoogleSignInResult(null, new Status(CommonStatusCodes.SIGN_IN_REQUIRED, "Not signed in"));
    }
}
