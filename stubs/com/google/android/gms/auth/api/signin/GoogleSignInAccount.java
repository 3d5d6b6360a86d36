/*
 * Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInAccount (sign-in
 * service; not served by the registry). Sign-in is not available here, so no account is ever handed out by
 * the stand-ins; the class carries what an account would hold.
 */
package com.google.android.gms.auth.api.signin;

/**
 * A signed-in Google account: id, ID token, e-mail, display name and server auth code.
 */
public class GoogleSignInAccount {
    /** The ID token (the shrunk build's field name). */
    public final String c;
    private final String id;
    private final String email;
    private final String displayName;
    private final String serverAuthCode;

    public GoogleSignInAccount(String id, String idToken, String email, String displayName, String serverAuthCode) {
        this.id = id;
        this.c = idToken;
        this.email = email;
        this.displayName = displayName;
        this.serverAuthCode = serverAuthCode;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return c;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }
}
