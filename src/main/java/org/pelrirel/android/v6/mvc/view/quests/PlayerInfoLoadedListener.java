package org.pelrirel.android.v6.mvc.view.quests;

import apiclient.j1_2;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerLevel;
import com.google.android.gms.games.PlayerLevelInfo;

import java.util.ArrayList;

public final class PlayerInfoLoadedListener implements g4.e {
   public final PlayerIdLoadedListener parent;

   public PlayerInfoLoadedListener(PlayerIdLoadedListener parent) {
      this.parent = parent;
   }

   @Override
   public final void onSuccess(Object result) {
      x2.b_2 response = (x2.b_2) result;
      if (response != null) {
         Object data = response.a;
         if (data != null) {
            Player player = (Player) data;
            AchievementsView.PlayerHeaderData playerHeaderData = new AchievementsView.PlayerHeaderData();
            playerHeaderData.name = player.z();
            playerHeaderData.iconUri = player.e();
            PlayerLevelInfo playerLevelInfo = player.L1();
            PlayerLevel playerLevel = playerLevelInfo.d;
            playerHeaderData.currentXp = playerLevelInfo.a;
            playerHeaderData.nextLevelXp = playerLevel.d;
            PlayerIdLoadedListener parent = this.parent;
            AchievementsView achievementsView = parent.view;
            achievementsView.getClass();
            com.google.android.gms.common.api.a_2.g_2<b3.p_2> client = x2.c.a;
            GoogleSignInAccount account = parent.account;
            c2.l_2.i(account, "GoogleSignInAccount must not be null");
            x2.c.a_2 options = x2.c.a(account);
            FragmentActivity context = (FragmentActivity) parent.context;
            com.google.android.gms.common.api.c apiClient = new x2.a_2(context, options, 0);
            x2.c.f.getClass();
            j1_2 manager;
            s3.k request = new s3.k(manager = apiClient.h);
            manager.c.b(0, request);
            g4.h_2 tcs = new g4.h_2<>();
            request.d(new b3.f(request, tcs));
            ArrayList achievements = parent.achievements;
            AchievementsView.OnQuestClickListener listener = parent.listener;
            AchievementsLoadedListener loadedListener = new AchievementsLoadedListener(achievementsView, context, achievements, playerHeaderData, listener);
            tcs.a.e(loadedListener);
         }
      }
   }
}
