/*
 * Stand-in for Google Play Games' com.google.android.gms.games.PlayerLevel (not served by the registry),
 * with the short field names of the shrunk build.
 */
package com.google.android.gms.games;

/**
 * One level of the player's experience scale: its number and XP bounds.
 */
public class PlayerLevel {
    /** Level number. */
    public final int a;
    /** Lowest XP of the level. */
    public final long c;
    /** Highest XP of the level. */
    public final long d;

    public PlayerLevel(int levelNumber, long minXp, long maxXp) {
        this.a = levelNumber;
        this.c = minXp;
        this.d = maxXp;
    }
}
