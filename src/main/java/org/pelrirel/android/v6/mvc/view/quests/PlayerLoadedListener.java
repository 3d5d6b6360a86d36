package org.pelrirel.android.v6.mvc.view.quests;

import app.apiclient.internal.h1_2;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerLevelInfo;

import java.util.ArrayList;

/**
 * Second load step: builds header data from the player, then loads achievements using the state
 * kept in TokenLoadedListener.
 */
public final class PlayerLoadedListener implements g4.e {

  public final TokenLoadedListener state;

  public PlayerLoadedListener(TokenLoadedListener state) {
    this.state = state;
  }

  @Override
  public final void onSuccess(Object o) {
    x2.b_2 result = (x2.b_2) o;
    // Without a player there is no header, so the achievement load is not started either.
    if (result == null || result.a == null) {
      return;
    }
    Player player = (Player) result.a;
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
    com.google.android.gms.common.api.a_2.f<b3.o_2> gamesApi = x2.c.a;
    c2.l_2.i(account, "GoogleSignInAccount must not be null");
    com.google.android.gms.common.api.g_2 client = new x2.a_2(activity, x2.c.a(account), 0);
    h1_2 apiManager = client.h;
    s3.k_2 call = new s3.k_2(apiManager);
    apiManager.c.b(0, call);
    g4.h_2 taskSource = new g4.h_2<>();
    call.c(new b3.e(call, taskSource));
    AchievementsLoadedListener loadedListener = new AchievementsLoadedListener(
            view, activity, achievements, headerData, listener);
    // The list and adapter are built only when this load succeeds.
    taskSource.a.e(loadedListener);
  }
}
