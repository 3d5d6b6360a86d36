/*
 * Stand-in for Google Play services' com.google.android.gms.auth.GoogleAuthUtil (play-services-auth is not
 * served by the registry). No Google account service is reachable here, so no token is ever handed out.
 */
package com.google.android.gms.auth;

import android.accounts.Account;
import android.content.Context;

import java.io.IOException;

/**
 * OAuth tokens of the device's Google accounts.
 */
public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    /** Always refuses: the account is not signed in to any token service here. */
    public static String getToken(Context context, Account account, String scope) throws IOException, GoogleAuthException {
        throw new GoogleAuthException("Not signed in: no Google account service for " + (account != null ? account.name : null));
    }
}
