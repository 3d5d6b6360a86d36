/*
 * Stand-in for the VK SDK's com.vk.sdk.VKSdk (VK sign-in service; not served by the registry), keeping the
 * short method names the game calls. Sign-in is not available here: a login request is recorded and no
 * token ever arrives, so the user stays signed out.
 */
package com.vk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the VK SDK: initialisation, login requests, token trackers and logout.
 */
public final class VKSdk {
    private static Context applicationContext;
    private static String[] lastLoginScope;
    static final List<c> trackers = new ArrayList<>();

    private VKSdk() {
    }

    /** Keeps the application context. */
    public static synchronized void initialize(Context context) {
        applicationContext = context;
    }

    public static synchronized boolean isInitialized() {
        return applicationContext != null;
    }

    /** Login with the given permissions: recorded only; no login screen exists here. */
    public static synchronized void a(Activity activity, String... scope) {
        lastLoginScope = scope;
    }

    /** The permissions of the last login request, or null. */
    public static synchronized String[] getLastLoginScope() {
        return lastLoginScope;
    }

    /** Stops the tracker. */
    public static synchronized void b(c tracker) {
        trackers.remove(tracker);
    }

    /** Handles an activity result of the login screen: never one here, so false and no callback. */
    public static boolean a(int requestCode, int resultCode, Intent data, d callback) {
        return false;
    }

    /** Logs out: forgets the current token and tells the running trackers. */
    public static void e() {
        b_2.setCurrent(null);
    }
}
