/*
 * Second step of the achievements load. Once the current player is loaded, it fills the list
 * header from the player and its level info, then requests the player's achievements. The view,
 * activity, row list, callback and account come from the TokenLoadedListener that created it, so
 * every step shares the same row list.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerLevelInfo;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;

public final class PlayerLoadedListener implements OnSuccessListener<AnnotatedData<Player>> {

  public final TokenLoadedListener state;

  public PlayerLoadedListener(TokenLoadedListener state) {
    this.state = state;
  }

  @Override
  public final void onSuccess(AnnotatedData<Player> result) {
    // A missing result or player ends the chain here: no achievements are loaded and no adapter is
    // set.
    if (result == null || result.get() == null) {
      return;
    }
    Player player = result.get();
    AchievementsView.HeaderData headerData = new AchievementsView.HeaderData();
    headerData.title = player.y();
    headerData.avatarUri = player.e();
    PlayerLevelInfo levelInfo = player.H1();
    headerData.earnedPoints = levelInfo.a;
    headerData.totalPoints = levelInfo.c.c;

    AchievementsView view = state.view;
    FragmentActivity activity = state.activity;
    AchievementsView.AchievementsCallback listener = state.listener;
    ArrayList<AchievementsView.AchievementRow> achievements = state.achievements;
    GoogleSignInAccount account = state.account;

    // load the achievements of the signed-in player
    AchievementsLoadedListener loadedListener = new AchievementsLoadedListener(
            view, activity, achievements, headerData, listener);
    // Passing false lets the client answer without forcing a reload. The results go to
    // AchievementsLoadedListener together with the header built here.
    Games.getAchievementsClient(activity, account).load(false).addOnSuccessListener(loadedListener);
  }
}
