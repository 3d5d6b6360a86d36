/*
 * The game's helper class that the shrunk build placed in this library package. Holds the
 * game's one pending navigation: the name of the view being loaded and the request that arrived for it
 * meanwhile.
 */
package com.google.android.gms.internal.measurement;

/**
 * The app-wide pending-navigation slot.
 */
public final class PendingNavigation {
    private static final PendingNavigation INSTANCE = new PendingNavigation();

    /** Class name of the view being loaded (a String), or null. */
    public Object loadingViewName;
    /** The request (navigation request or Intent) waiting for that view, or null. */
    public Object pendingRequest;

    private PendingNavigation() {
    }

    /** The single slot. */
    public static PendingNavigation getInstance() {
        return INSTANCE;
    }
}
