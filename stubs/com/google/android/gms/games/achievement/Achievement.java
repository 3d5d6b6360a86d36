/*
 * Stand-in for Google Play Games' com.google.android.gms.games.achievement.Achievement (not served by the
 * registry), with both the plain and the shrunk build's short method names. Without sign-in no achievement
 * is ever loaded.
 */
package com.google.android.gms.games.achievement;

/**
 * An achievement: id, name, description, state and XP.
 */
public class Achievement {
    public static final int STATE_UNLOCKED = 0;
    public static final int STATE_REVEALED = 1;
    public static final int STATE_HIDDEN = 2;

    private final String id;
    private final String name;
    private final String description;
    private final int state;
    private final long xpValue;

    public Achievement(String id, String name, String description, int state, long xpValue) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.state = state;
        this.xpValue = xpValue;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getState() {
        return state;
    }

    /** Id. */
    public String X1() {
        return id;
    }

    /** Id (the other version's name). */
    public String b() {
        return id;
    }

    /** XP value. */
    public long B1() {
        return xpValue;
    }

    /** XP value (the other version's name). */
    public long o() {
        return xpValue;
    }

    /** State (the other version's name). */
    public int k() {
        return state;
    }

    /** Name (the other version's name). */
    public String d() {
        return name;
    }

    /** Description (the other version's name). */
    public String e() {
        return description;
    }
}
