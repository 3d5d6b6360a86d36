/*
 * Stand-in for the Facebook SDK's com.facebook.AccessToken (sign-in service, not served by the registry).
 * No sign-in happens here, so there is no current token unless a caller sets one.
 */
package com.facebook;

import java.util.Date;

/**
 * A user access token: its string, user id and expiry. The current token is null until set.
 */
public final class AccessToken {
    private static AccessToken currentAccessToken;

    private final String token;
    private final String userId;
    private final Date expires;

    public AccessToken(String token, String userId, Date expires) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Date getExpires() {
        return expires;
    }

    /** True when the expiry lies in the past (a token without expiry never expires). */
    public boolean isExpired() {
        return expires != null && new Date().after(expires);
    }
}
