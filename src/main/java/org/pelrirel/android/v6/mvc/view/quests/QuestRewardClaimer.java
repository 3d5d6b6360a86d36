/*
 * Claims a quest reward after a sign-in task completes: it records the reward id with the tracker,
 * then asks a QuestsAsyncService to take the reward for the stored quest and reward ids. Results
 * are routed through a QuestAchievementsCallback built from the fragment's controller and that
 * controller's callback.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.quests.QuestsAsyncService;

import app.veltazo.QuestAchievementsCallback;
import app.veltazo.QuestsController;
import app.tracking.WappierTracker;

/**
 * Helper for claiming quest rewards
 */
public final class QuestRewardClaimer implements OnCompleteListener<Void> {

  public final AchievementsFragment fragment;
  public final int rewardId;
  public final int questId;

  public QuestRewardClaimer(AchievementsFragment aFragment, int aRewardId, int aQuestId) {
    this.fragment = aFragment;
    this.rewardId = aRewardId;
    this.questId = aQuestId;
  }

  /**
   * The task's result is not inspected, so tracking and the reward request run whenever the task
   * completes.
   */
  @Override
  public final void onComplete(@NonNull Task<Void> authTask) {
    WappierTracker.trackAchievement(rewardId);
    // The controller is read from the fragment when the task completes, not when this object is
    // constructed.
    QuestsController controller = fragment.controller;
    QuestsAsyncService questsAsyncService = AsyncServiceFactory.createAsyncService(
            QuestsAsyncService.class, new QuestAchievementsCallback(
                    controller, controller.callback));
    questsAsyncService.takeReward(questId, rewardId);
  }
}
