/*
 * The game's helper class that the shrunk build placed in this library package under this name. Holds the
 * game's app-wide nomad flags.
 */
package com.google.android.gms.internal.firebase_auth_api;

/**
 * Nomad state of the current player, set by the village screen and read by other screens.
 */
public final class o5_2 {
    /** True while the player is a nomad (has no village of their own). */
    public static boolean b;
    /** True while the nomad state is locked. */
    public static boolean d;

    private o5_2() {
    }
}
