/*
 * Stand-in for Google Play Games' com.google.android.gms.games.internal.player.StockProfileImageEntity
 * (play-services-games is not served by the registry). Without a Play Games connection no profile image is loaded;
 * the code only names the type.
 */
package com.google.android.gms.games.internal.player;

/**
 * One of Play Games' stock profile images.
 */
public class StockProfileImageEntity {
}
