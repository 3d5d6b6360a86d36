/*
 * Finishes a reward claim after the achievement unlock completes: it records a tracking event for
 * the reward, then asks the quests service to take the reward, with the result sent back through
 * the fragment's controller.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.quests2.QuestsAchievementsCallback;
import app.quests2.QuestsFragment;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.quests.QuestsAsyncService;

import app.tracking.EventTracker;

public final class ClaimRewardTask implements OnCompleteListener<Void> {
   public final AchievementsTabView fragment;
   public final int rewardId;
   /**
    * Holds the quest index from ClaimRewardSignInListener, not the achievement id string.
    */
   public final int questId;

   public ClaimRewardTask(AchievementsTabView fragment, int rewardId, int questId) {
      this.fragment = fragment;
      this.rewardId = rewardId;
      this.questId = questId;
   }

   @Override
   public final void onComplete(@NonNull Task<Void> task) {
      int rewardId = this.rewardId;
      EventTracker.trackAchievement(rewardId);
      Class serviceClass = QuestsAsyncService.class;
      // The callback gets both the controller and its listener, so the service result is delivered
      // to them.
      QuestsFragment controller = this.fragment.controller;
      ((QuestsAsyncService) AsyncServiceFactory.createAsyncService(serviceClass, new QuestsAchievementsCallback(controller, controller.listener))).takeReward(this.questId, rewardId);
   }
}
