package org.pelrirel.android.v6.mvc.view.quests;

import apiclient.j1_2;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.ArrayList;

import x2.q_2;

public final class PlayerIdLoadedListener implements g4.e {
   public final AchievementsView view;
   public final x2.k apiClient;
   public final Context context;
   public final AchievementsView.OnQuestClickListener listener;
   public final ArrayList achievements;
   public final GoogleSignInAccount account;

   public PlayerIdLoadedListener(AchievementsView view, x2.k apiClient, FragmentActivity context, AchievementsView.OnQuestClickListener listener, ArrayList achievements, GoogleSignInAccount account) {
      this.view = view;
      this.apiClient = apiClient;
      this.context = context;
      this.listener = listener;
      this.achievements = achievements;
      this.account = account;
   }

   @Override
   public final void onSuccess(Object result) {
      String playerId = (String) result;
      com.google.android.gms.common.api.c apiClient = this.apiClient;
      apiClient.getClass();
      x2.c.g.getClass();
      j1_2 manager;
      s3.d_2 request = new s3.d_2(manager = apiClient.h, playerId);
      manager.c.b(0, request);
      q_2 l = x2.k.l;
      a2.a_2 k = x2.k.k;
      g4.h_2 tcs = new g4.h_2<>();
      request.d(new b3.g_2(request, tcs, l, k));
      PlayerInfoLoadedListener successListener = new PlayerInfoLoadedListener(this);
      tcs.a.e(successListener);
   }
}
