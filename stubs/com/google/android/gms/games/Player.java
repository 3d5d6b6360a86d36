/*
 * Stand-in for Google Play Games' com.google.android.gms.games.Player (sign-in service; not served by the
 * registry), with the short method names of the shrunk build. Without sign-in no player is ever loaded; the
 * class carries what a player would hold.
 */
package com.google.android.gms.games;

import android.net.Uri;

/**
 * A Play Games player: name, title, icon and level.
 */
public class Player {
    private final String displayName;
    private final String title;
    private final Uri iconImageUri;
    private final PlayerLevelInfo levelInfo;

    public Player(String displayName, String title, Uri iconImageUri, PlayerLevelInfo levelInfo) {
        this.displayName = displayName;
        this.title = title;
        this.iconImageUri = iconImageUri;
        this.levelInfo = levelInfo;
    }

    /** Display name. */
    public String z() {
        return displayName;
    }

    /** Title. */
    public String y() {
        return title;
    }

    /** Icon image. */
    public Uri e() {
        return iconImageUri;
    }

    /** Level information. */
    public PlayerLevelInfo L1() {
        return levelInfo;
    }

    /** Level information (the other version's name). */
    public PlayerLevelInfo H1() {
        return levelInfo;
    }

    /** An unchanging copy. */
    public Player freeze() {
        return new Player(displayName, title, iconImageUri, levelInfo);
    }
}
