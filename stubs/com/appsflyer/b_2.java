/*
 * Stand-in for the AppsFlyer SDK's shrunk install-referrer holder com.appsflyer.b_2 (the SDK is not
 * served by the registry), under the names the code calls. Analytics stand-in: it receives and
 * sends nothing, so it knows no install referrer.
 */
package com.appsflyer;

import android.content.Context;

/**
 * The install referrer that attribution received, read once at login when none was stored.
 */
public final class b_2 {
    private static final b_2 INSTANCE = new b_2();

    /** The holder (one per process). */
    public static b_2 a() {
        return INSTANCE;
    }

    /** The install referrer received for this app: none (an empty string) in the stand-in. */
    public String a(Context context) {
        return "";
    }
}
