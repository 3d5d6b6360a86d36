/*
 * Stand-in for Google Play Games' com.google.android.gms.games.PlayersClient (play-services-games is not
 * served by the registry). Sign-in stand-in: no player is signed in, so every call fails. Only a test may give the
 * signed-in player (testPlayer).
 */
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Loads the signed-in player and other players.
 */
public class PlayersClient {
    private static String testPlayerId;
    private static Player testPlayer;

    PlayersClient() {
    }

    /** The player signed in, with his id, or none (null, the default); for tests only. */
    public static synchronized void testPlayer(String playerId, Player player) {
        testPlayerId = playerId;
        testPlayer = player;
    }

    /** The signed-in player's id: fails, as no one is signed in (unless a test gave one). */
    public Task<String> getCurrentPlayerId() {
        synchronized (PlayersClient.class) {
            return testPlayer != null ? Tasks.forResult(testPlayerId) : Games.<String>notSignedIn();
        }
    }

    /** Loads a player: fails, as no one is signed in (unless a test gave the player of the id). */
    public Task<AnnotatedData<Player>> loadPlayer(String playerId) {
        synchronized (PlayersClient.class) {
            return testPlayer != null && playerId.equals(testPlayerId)
                    ? Tasks.forResult(new AnnotatedData<>(testPlayer, false)) : Games.<AnnotatedData<Player>>notSignedIn();
        }
    }
}
