/*
 * Stand-in for Google Play Games' com.google.android.gms.games.PlayerEntity (play-services-games is not served by
 * the registry), with the field name of the shrunk build. Without sign-in no player is ever loaded.
 */
package com.google.android.gms.games;

/**
 * A loaded Play Games player, by its id.
 */
public class PlayerEntity {
    /** The player's id. */
    public final String b;

    public PlayerEntity(String playerId) {
        this.b = playerId;
    }
}
