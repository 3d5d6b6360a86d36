/*
 * Stand-in for Google Play Games' com.google.android.gms.games.PlayerLevelInfo (not served by the registry),
 * with the short field names of the shrunk build.
 */
package com.google.android.gms.games;

/**
 * The player's XP and level.
 */
public class PlayerLevelInfo {
    /** The player's total XP. */
    public final long a;
    /** The next level. */
    public final PlayerLevel c;
    /** The current level. */
    public final PlayerLevel d;

    public PlayerLevelInfo(long currentXpTotal, PlayerLevel currentLevel, PlayerLevel nextLevel) {
        this.a = currentXpTotal;
        this.d = currentLevel;
        this.c = nextLevel;
    }
}
