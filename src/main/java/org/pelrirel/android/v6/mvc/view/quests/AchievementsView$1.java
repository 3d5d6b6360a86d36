/*
 * Handles the result passed to a(f), and does nothing unless loadResult.a().b() returns true. Each
 * entry in the returned achievement buffer is matched against a JSON map read from a string
 * resource. That map links the achievement's b() string to a key in
 * view.achievementsEntity.achievementItems. For each match, an AchievementRow is built from the
 * entity item's flags and from values read off the achievement, and added to the caller's items
 * list, which is appended to and never cleared. The list is then sorted and installed, together
 * with a count of taken rows, as a new AchievementsAdapter on the view's recycler view.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import android.content.Context;

import com.google.android.gms.common.api.f;
import com.google.android.gms.common.api.g;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.Achievement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.quests.AchievementsEntity;
import org.pelrirel.android.v6.parser.GsonProvider;

final class AchievementsView$1 implements g {
    final AchievementsView view;
    final Context context;
    final ArrayList items;
    final Player player;
    final AchievementsView.OnAchievementActionListener listener;

    AchievementsView$1(AchievementsView view, Context context,
                       ArrayList items, Player player, AchievementsView.OnAchievementActionListener listener) {
        this.view = view;
        this.context = context;
        this.items = items;
        this.player = player;
        this.listener = listener;
    }

    @Override
    public final void a(f result) {
        com.google.android.gms.games.achievement.c.a_2 loadResult =
                (com.google.android.gms.games.achievement.c.a_2) result;
        // When this is false, no rows are built, items is not touched and the recycler view keeps
        // its current adapter.
        if (loadResult.a().b()) {
            GsonProvider gsonProvider = GsonProvider.getInstance();
            // The resource string is parsed into a map from achievement.b() strings to
            // achievementItems keys, and the anonymous TypeToken supplies the generic map type.
            HashMap<String, String> achievementsMap = (HashMap<String, String>) gsonProvider.a(context.
                    getString(R.string.map_achivements), new AchievementsView$1$1(this).getType());
            HashMap<String, AchievementsEntity.AchievementItem> items1 = view.achievementsEntity.achievementItems;
            com.google.android.gms.games.achievement.a_2 achievementBuffer = loadResult.c();
            int claimedCount = 0;
            for (Iterator iterator = achievementBuffer.iterator(); iterator.hasNext();) {
                Achievement achievement = (Achievement) iterator.next();
                final String id = achievement.b();
                String questLanguageTag;

                // An achievement with no entry in the resource map produces no row.
                if (achievementsMap.containsKey(id)) {
                    questLanguageTag = achievementsMap.get(id);
                } else {
                    continue;
                }

                // A mapped key that the entity does not contain is also skipped without a row.
                if (items1.containsKey(questLanguageTag)) {
                    AchievementsEntity.AchievementItem achievementItem = items1.get(questLanguageTag);
                    AchievementsView.AchievementRow achievementRow = new AchievementsView.AchievementRow();
                    achievementRow.questId = achievementItem.id;
                    achievementRow.current = achievementItem.isCurrent;
                    achievementRow.finished = achievementItem.isFinished;
                    achievementRow.taken = achievementItem.isTaken;
                    // taken stays true only when the entity marks the item taken and
                    // achievement.k() returns 0. For example, isTaken true with k() equal to 1
                    // gives false, and an isTaken of false is never turned to true.
                    if (achievementRow.taken) {
                        achievementRow.taken = achievement.k() == 0;
                    }
                    achievementRow.imageId = achievementItem.imageId;
                    achievementRow.tab = achievementItem.tab;
                    achievementRow.googleId = id;
                    achievementRow.title = achievement.d();
                    achievementRow.description = achievement.e();
                    achievementRow.points = achievement.o();

                    // claimedCount counts only rows whose taken flag survived the k() check, so it
                    // never exceeds the number of rows added in this call.
                    if (achievementRow.taken) {
                        claimedCount++;
                    }

                    items.add(achievementRow);
                }
            }
            // achievementBuffer.b() runs once, after every entry has been read, and the buffer is
            // not used after it.
            achievementBuffer.b();

            // Sorting uses AchievementRow's natural ordering, so rows must be Comparable. It also
            // reorders any rows that items already held before this call.
            Collections.sort(items);
            AchievementsView.AchievementsAdapter adapter = new AchievementsView.AchievementsAdapter(
                    context, items, player, listener, claimedCount);
            // Each qualifying result installs a new adapter instead of updating the existing one.
            view.recyclerView.setAdapter(adapter);
        }
    }
}
