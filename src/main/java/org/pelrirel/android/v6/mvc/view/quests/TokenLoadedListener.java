/*
 * First step of the achievements load. It holds the view, players client, activity, callback, row
 * list and account, and loads the player once the id string arrives. It passes itself to
 * PlayerLoadedListener, which reads these fields to continue the chain, so each one must stay
 * valid until the achievements arrive.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;

public final class TokenLoadedListener implements OnSuccessListener<String> {

  public final AchievementsView view;
  public final PlayersClient client;
  public final FragmentActivity activity;
  public final AchievementsView.AchievementsCallback listener;
  public final ArrayList<AchievementsView.AchievementRow> achievements;
  public final GoogleSignInAccount account;

  public TokenLoadedListener(AchievementsView view, PlayersClient client,
                      FragmentActivity activity, AchievementsView.AchievementsCallback listener,
                      ArrayList<AchievementsView.AchievementRow> achievements,
                      GoogleSignInAccount account) {
    this.view = view;
    this.client = client;

    this.activity = activity;
    this.listener = listener;
    this.achievements = achievements;
    this.account = account;
  }

  @Override
  public final void onSuccess(String s) {
    // The current player's id is passed to the player load call.
    // Passing this lets PlayerLoadedListener read the shared state without copying each field.
    PlayerLoadedListener listener = new PlayerLoadedListener(this);
    client.loadPlayer(s).addOnSuccessListener(listener);
  }
}
