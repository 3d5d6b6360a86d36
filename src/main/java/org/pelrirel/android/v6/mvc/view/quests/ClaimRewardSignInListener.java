package org.pelrirel.android.v6.mvc.view.quests;

import apiclient.j1_2;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class ClaimRewardSignInListener implements QuestsTabHostView.SignInCallback {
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
      if (activity != null) {
         com.google.android.gms.common.api.a_2.g_2<b3.p_2> client = x2.c.a;
         c2.l_2.i(account, "GoogleSignInAccount must not be null");
         x2.c.a_2 options = x2.c.a(account);
         com.google.android.gms.common.api.c apiClient = new x2.a_2(activity, options);
         x2.c.f.getClass();
         String questId = this.questId;
         j1_2 manager = apiClient.h;
         s3.n_2 request = new s3.n_2(manager, questId);
         manager.c.b(1, request);
         g4.h_2 tcs = new g4.h_2<>();
         request.d(new b3.h_2(request, tcs));
         int rewardId = this.rewardId;
         int questIndex = this.questIndex;
         ClaimRewardTask claimRewardTask = new ClaimRewardTask(fragment, rewardId, questIndex);
         tcs.a.b(claimRewardTask);
      }
   }

   @Override
   public final void onSignInFailed() {
   }
}
