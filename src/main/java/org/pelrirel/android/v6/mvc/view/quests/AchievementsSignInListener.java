package org.pelrirel.android.v6.mvc.view.quests;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.internal.measurement.c5_2;

public final class AchievementsSignInListener implements QuestsTabHostView.SignInCallback {
   public final AchievementsTabView fragment;

   public AchievementsSignInListener(AchievementsTabView fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onSignedIn(GoogleSignInAccount account) {
      Fragment fragment = this.fragment;
      FragmentActivity activity = fragment.getActivity();
      if (activity != null) {
         com.google.android.gms.common.api.a_2.g_2<b3.p_2> client = x2.c.a;
         c2.l_2.i(account, "GoogleSignInAccount must not be null");
         new x2.a_2(activity, x2.c.a(account)).c(0, new x2.l_2()).e(new c5_2(fragment));
      }
   }

   @Override
   public final void onSignInFailed() {
   }
}
