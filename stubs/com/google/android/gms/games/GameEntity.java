/*
 * Stand-in for Google Play Games' com.google.android.gms.games.GameEntity (play-services-games is not served by
 * the registry). Without a Play Games connection no game record is ever loaded; the code only makes arrays of it.
 */
package com.google.android.gms.games;

/**
 * A game's record in Play Games.
 */
public class GameEntity {
}
