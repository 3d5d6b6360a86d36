/*
 * Once the player is signed in, unlocks an achievement on the Play Games service and hands the
 * completion to a ClaimRewardTask, which then claims the quest reward.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;

public final class ClaimRewardSignInListener implements QuestsTabHostView.SignInListener {
   public final AchievementsTabView fragment;
   public final String questId;
   public final int rewardId;
   public final int questIndex;

   public ClaimRewardSignInListener(AchievementsTabView fragment, String questId, int rewardId, int questIndex) {
      this.fragment = fragment;
      this.questId = questId;
      this.rewardId = rewardId;
      this.questIndex = questIndex;
   }

   @Override
   public final void onSignedIn(GoogleSignInAccount account) {
      AchievementsTabView fragment = this.fragment;
      FragmentActivity activity = fragment.getActivity();
      // The fragment may be detached by the time sign-in finishes; without an activity no
      // achievements client can be built, so nothing is unlocked or claimed.
      if (activity != null) {
         String questId = this.questId;
         int rewardId = this.rewardId;
         // The string questId is the achievement to unlock, while questIndex travels on as the
         // task's numeric questId.
         ClaimRewardTask claimRewardTask = new ClaimRewardTask(fragment, rewardId, this.questIndex);
         Games.getAchievementsClient(activity, account).unlockImmediate(questId).addOnCompleteListener(claimRewardTask);
      }
   }

   /**
    * A failed sign-in leaves the reward unclaimed and nothing retries it here.
    */
   @Override
   public final void onSignInFailed() {
   }
}
