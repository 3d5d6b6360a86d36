/*
 * First step of the chain that fills the achievements header. Given the current player id, it
 * loads that player's record and passes itself to PlayerInfoLoadedListener, which reads the view,
 * context, account, achievements list and callback from these fields to start the next load. The
 * fields only carry that state forward.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;

public final class PlayerIdLoadedListener implements OnSuccessListener<String> {
   public final AchievementsView view;
   public final PlayersClient apiClient;
   public final Context context;
   public final AchievementsView.AchievementsCallback listener;
   public final ArrayList achievements;
   public final GoogleSignInAccount account;

   /**
    * The context arrives as a FragmentActivity but is stored as Context. PlayerInfoLoadedListener
    * casts it back, relying on this parameter type.
    */
   public PlayerIdLoadedListener(AchievementsView view, PlayersClient apiClient, FragmentActivity context, AchievementsView.AchievementsCallback listener, ArrayList achievements, GoogleSignInAccount account) {
      this.view = view;
      this.apiClient = apiClient;
      this.context = context;
      this.listener = listener;
      this.achievements = achievements;
      this.account = account;
   }

   @Override
   public final void onSuccess(String playerId) {
      PlayerInfoLoadedListener successListener = new PlayerInfoLoadedListener(this);
      // Nothing is attached for failure, so a failed load ends the chain here.
      apiClient.loadPlayer(playerId).addOnSuccessListener(successListener);
   }
}
