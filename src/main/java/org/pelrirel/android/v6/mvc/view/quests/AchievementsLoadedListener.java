/*
 * Turns a loaded set of game-service achievements into the rows of the achievements list, then
 * installs the adapter that shows them. Each achievement id is mapped through a JSON string
 * resource to a quest name, which keys into the view's AchievementsEntity. Only achievements found
 * in both are shown. Rows are appended to the list passed in by the earlier load steps, counted if
 * claimed, sorted by priority and handed to a new adapter with the header that the player lookup
 * built.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import app.json.EntityGson;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.quests.AchievementsEntity;

public final class AchievementsLoadedListener implements OnSuccessListener<AnnotatedData<AchievementBuffer>> {

  public final AchievementsView view;
  public final FragmentActivity activity;
  public final ArrayList<AchievementsView.AchievementRow> achievements;
  public final AchievementsView.HeaderData header;
  public final AchievementsView.AchievementsCallback listener;

  public AchievementsLoadedListener(AchievementsView aView, FragmentActivity aActivity,
                             ArrayList<AchievementsView.AchievementRow> aAchievements,
                             AchievementsView.HeaderData aHeader,
                             AchievementsView.AchievementsCallback aListener) {
    this.view = aView;
    this.activity = aActivity;
    this.achievements = aAchievements;
    this.header = aHeader;
    this.listener = aListener;
  }

  @Override
  public final void onSuccess(AnnotatedData<AchievementBuffer> result) {
    // The task can succeed with no data; both null checks return before the list or the adapter is
    // touched.
    if (result == null) {
      return;
    }
    AchievementBuffer value = result.get();
    if (value == null) {
      return;
    }

    Gson gson = EntityGson.getGson();
    String mapAchievements = activity.getString(R.string.map_achivements);
    // The anonymous TypeToken subclass keeps the generic HashMap<String, String> type, so Gson can
    // parse the resource into that map.
    java.lang.reflect.Type type = new TypeToken<HashMap<String, String>>() {
    }.getType();
    HashMap<String, String> map = gson.fromJson(mapAchievements, type);

    HashMap<String, AchievementsEntity.AchievementItem> items =
            this.view.achievementsEntity.getAchievementItems();
    int completedAchievementsCount = 0;
    Iterator<Achievement> iterator = value.iterator();
    while (iterator.hasNext()) {
      Achievement achievement = iterator.next();
      String id = achievement.X1();

      // Achievements with no mapping, or whose quest name has no entity item, are skipped, so the
      // list only holds ids the app knows.
      if (map.containsKey(id)) {
        String questName = map.get(id);
        if (items.containsKey(questName)) {
          AchievementsEntity.AchievementItem item = items.get(questName);
          AchievementsView.AchievementRow achievementRow = new AchievementsView.AchievementRow();
          achievementRow.questId = item.getQuestId();
          achievementRow.completed = item.getIsFinished();
          achievementRow.reached = item.isReached();
          achievementRow.claimed = item.getIsTaken();
          // A row counts as claimed only when the quest reward was taken locally and the game
          // service also reports the achievement as unlocked. Taken but still locked gives claimed
          // false, which the adapter treats as claimable if the row is reached.
          if (achievementRow.claimed) {
            achievementRow.claimed = achievement.getState() == Achievement.STATE_UNLOCKED;
          }
          achievementRow.imageId = item.getImageId();
          achievementRow.completedCount = item.getCompletedCount();
          achievementRow.achievementId = id;
          achievement.getName();
          achievementRow.description = achievement.getDescription();
          achievementRow.rewardPoints = achievement.B1();

          if (achievementRow.claimed) {
            completedAchievementsCount += 1;
          }

          achievements.add(achievementRow);
        }
      }
    }

    // The buffer is released once the loop ends, because each row has already copied the values it
    // needs; it must not be read after this call.
    value.release();

    // Uses AchievementRow.compareTo, so the highest priority comes first.
    Collections.sort(achievements);
    final AchievementsView.AchievementsAdapter adapter
            = new AchievementsView.AchievementsAdapter();
    adapter.activity = this.activity;
    adapter.inflater = (LayoutInflater) activity.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
    activity.getResources().getDimensionPixelSize(R.dimen.dp67);
    adapter.items = achievements;
    adapter.header = this.header;
    adapter.listener = listener;
    // The header shows this count against the total row count, for example 3 claimed of 12 rows.
    adapter.completedCount = completedAchievementsCount;
    this.view.recyclerView.setAdapter(adapter);
  }
}
