/*
 * Stand-in for Google Play Games' com.google.android.gms.games.PlayersClient (play-services-games is not
 * served by the registry). Sign-in stand-in: no player is signed in, so every call fails.
 */
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

/**
 * Loads the signed-in player and other players.
 */
public class PlayersClient {
    PlayersClient() {
    }

    /** The signed-in player's id: fails, as no one is signed in. */
    public Task<String> getCurrentPlayerId() {
        return Games.notSignedIn();
    }

    /** Loads a player: fails, as no one is signed in. */
    public Task<AnnotatedData<Player>> loadPlayer(String playerId) {
        return Games.notSignedIn();
    }
}
