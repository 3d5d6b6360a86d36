/*
 * Turns the loaded player profile into header data for the achievements view, then starts loading
 * the achievement list. The view, account, context, achievements list and listener are read from
 * the PlayerIdLoadedListener that created this object. They are forwarded together with the header
 * to AchievementsLoadedListener, which receives the loaded achievements.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerLevel;
import com.google.android.gms.games.PlayerLevelInfo;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;

public final class PlayerInfoLoadedListener implements OnSuccessListener<AnnotatedData<Player>> {
   public final PlayerIdLoadedListener parent;

   public PlayerInfoLoadedListener(PlayerIdLoadedListener parent) {
      this.parent = parent;
   }

   @Override
   public final void onSuccess(AnnotatedData<Player> response) {
      // A null response or player ends the chain here: no header is built and the achievements are
      // never loaded.
      if (response != null) {
         Player player = response.get();
         if (player != null) {
            AchievementsView.HeaderData playerHeaderData = new AchievementsView.HeaderData();
            playerHeaderData.title = player.z();
            playerHeaderData.avatarUri = player.e();
            // Earned points come from the level info itself, total points from the level nested in
            // it.
            PlayerLevelInfo playerLevelInfo = player.L1();
            PlayerLevel playerLevel = playerLevelInfo.d;
            playerHeaderData.earnedPoints = playerLevelInfo.a;
            playerHeaderData.totalPoints = playerLevel.d;
            PlayerIdLoadedListener parent = this.parent;
            AchievementsView achievementsView = parent.view;
            GoogleSignInAccount account = parent.account;
            // The cast requires the parent's context to be a FragmentActivity; any other context
            // throws ClassCastException.
            FragmentActivity context = (FragmentActivity) parent.context;
            ArrayList achievements = parent.achievements;
            AchievementsLoadedListener loadedListener = new AchievementsLoadedListener(achievementsView, context, achievements, playerHeaderData, parent.listener);
            // load(false) does not force a reload, so cached achievement data may be returned.
            Games.getAchievementsClient(context, account).load(false).addOnSuccessListener(loadedListener);
         }
      }
   }
}
