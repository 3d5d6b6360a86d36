/*
 * Stand-in for Google Play Games' com.google.android.gms.games.AchievementsClient (play-services-games is not
 * served by the registry). Sign-in stand-in: no player is signed in, so loads fail and nothing is unlocked.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;

/**
 * Loads and unlocks the signed-in player's achievements.
 */
public class AchievementsClient {
    AchievementsClient() {
    }

    /** Loads the achievements: fails, as no one is signed in. */
    public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
        return Games.notSignedIn();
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
