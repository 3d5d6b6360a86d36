/*
 * The game's helper class that the shrunk build placed in this library package. Holds the
 * game's app-wide nomad flags (the other version's copy of firebase_auth_api.NomadFlags).
 */
package com.google.android.gms.internal.measurement;

/**
 * Nomad state of the current player, set by the village screen and read by other screens.
 */
public final class NomadFlags {
    /** True while the player is a nomad (has no village of their own). */
    public static boolean nomad;
    /** True while the nomad state is locked. */
    public static boolean nomadLocked;

    private NomadFlags() {
    }
}
