/*
 * Stand-in for the VK SDK's access token class (com.vk.sdk.b_2 in the shrunk build; not served by the
 * registry). There is no current token unless one is set.
 */
package com.vk.sdk;

import java.util.ArrayList;

/**
 * A VK access token: its string and expiry.
 */
public class b_2 {
    private static b_2 current;

    /** The token string. */
    public String a;
    /** Expiry as System.currentTimeMillis(), or 0 for a token that does not expire. */
    public long expiresAt;

    public b_2(String accessToken, long expiresAt) {
        this.a = accessToken;
        this.expiresAt = expiresAt;
    }

    /** The current token, or null. */
    public static synchronized b_2 b() {
        return current;
    }

    /** Replaces the current token and tells the running trackers. */
    static void setCurrent(b_2 token) {
        synchronized (b_2.class) {
            current = token;
        }
        for (c tracker : new ArrayList<>(VKSdk.trackers)) {
            tracker.a(token);
        }
    }

    /** True when the token has expired. */
    public boolean a() {
        return expiresAt > 0 && System.currentTimeMillis() > expiresAt;
    }

    /** Makes this the current token. */
    public b_2 c() {
        setCurrent(this);
        return this;
    }
}
