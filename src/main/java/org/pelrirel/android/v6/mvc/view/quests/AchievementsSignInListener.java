/*
 * Once a Google sign-in succeeds, asks Play Games for the achievements screen intent and hands it
 * to a SignInSuccessListener built around the tab fragment. A failed sign-in does nothing.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;

import playgames.SignInSuccessListener;

public final class AchievementsSignInListener implements QuestsTabHostView.SignInListener {
   public final AchievementsTabView fragment;

   public AchievementsSignInListener(AchievementsTabView fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onSignedIn(GoogleSignInAccount account) {
      Fragment fragment = this.fragment;
      FragmentActivity activity = fragment.getActivity();
      // getActivity() returns null once the fragment is detached, so the request is skipped and no
      // client is built without a context.
      if (activity != null) {
         Games.getAchievementsClient(activity, account).getAchievementsIntent()
                 .addOnSuccessListener(new SignInSuccessListener(fragment));
      }
   }

   @Override
   public final void onSignInFailed() {
   }
}
