/*
 * Stand-in for Google Play Games' com.google.android.gms.games.AchievementsClient (play-services-games is not
 * served by the registry). Sign-in stand-in: no player is signed in, so loads fail and nothing is unlocked. Only a
 * test may give the signed-in player's achievements to load (testAchievements).
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

/**
 * Loads and unlocks the signed-in player's achievements.
 */
public class AchievementsClient {
    private static List<Achievement> testAchievements;

    AchievementsClient() {
    }

    /** The achievements that loads give, or none (null: they fail, the default); for tests only. */
    public static synchronized void testAchievements(List<Achievement> achievements) {
        testAchievements = achievements;
    }

    /** Loads the achievements: fails, as no one is signed in (unless a test gave them). */
    public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
        synchronized (AchievementsClient.class) {
            return testAchievements != null ? Tasks.forResult(new AnnotatedData<>(new AchievementBuffer(testAchievements), false))
                    : Games.<AnnotatedData<AchievementBuffer>>notSignedIn();
        }
    }

    /** The intent of the achievements screen: fails, as no one is signed in. */
    public Task<Intent> getAchievementsIntent() {
        return Games.notSignedIn();
    }

    /** Unlocks an achievement when the service next connects: nothing, as no one is signed in. */
    public void unlock(String id) {
    }

    /** Unlocks an achievement now: fails, as no one is signed in. */
    public Task<Void> unlockImmediate(String id) {
        return Games.notSignedIn();
    }
}
