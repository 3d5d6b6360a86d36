/*
 * Stand-in for Google Play Games' com.google.android.gms.games.achievement.AchievementBuffer (not served by
 * the registry). Without sign-in no buffer is ever loaded; the class holds what one would.
 */
package com.google.android.gms.games.achievement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The loaded achievements; release() frees them.
 */
public class AchievementBuffer implements Iterable<Achievement> {
    private final List<Achievement> achievements;

    public AchievementBuffer(List<Achievement> achievements) {
        this.achievements = new ArrayList<>(achievements);
    }

    @Override
    public Iterator<Achievement> iterator() {
        return achievements.iterator();
    }

    public void release() {
        achievements.clear();
    }
}
