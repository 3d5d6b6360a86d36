/*
 * The game's helper class that the shrunk build placed in this library package under this name. Holds the
 * game's one pending navigation: the name of the view being loaded and the request that arrived for it
 * meanwhile.
 */
package com.google.android.gms.internal.measurement;

/**
 * The app-wide pending-navigation slot.
 */
public final class g0_2 {
    private static final g0_2 INSTANCE = new g0_2();

    /** Class name of the view being loaded (a String), or null. */
    public Object a;
    /** The request (navigation request or Intent) waiting for that view, or null. */
    public Object b;

    private g0_2() {
    }

    /** The single slot. */
    public static g0_2 d() {
        return INSTANCE;
    }
}
