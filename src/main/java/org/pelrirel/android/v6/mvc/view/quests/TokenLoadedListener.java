package org.pelrirel.android.v6.mvc.view.quests;

import app.apiclient.internal.h1_2;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.ArrayList;

/**
 * First load step: keeps the view, client, account and row list that the later listeners share.
 */
public final class TokenLoadedListener implements g4.e {

  public final AchievementsView view;
  public final x2.k_2 client;
  public final FragmentActivity activity;
  public final AchievementsView.AchievementsCallback listener;
  public final ArrayList<AchievementsView.AchievementRow> achievements;
  public final GoogleSignInAccount account;

  public TokenLoadedListener(AchievementsView view, x2.k_2 client,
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
  public final void onSuccess(Object o) {
    // The result is expected to be a String and is passed to the player load call.
    String s = (String) o;
    h1_2 apiManager = client.h;
    s3.d_2 call = new s3.d_2(apiManager, s);
    apiManager.c.b(0, call);
    g4.h_2 taskSource = new g4.h_2<>();
    call.c(new b3.f(call, taskSource, x2.k_2.l, x2.k_2.k));
    // Passing this lets PlayerLoadedListener read the shared state without copying each field.
    PlayerLoadedListener listener = new PlayerLoadedListener(this);
    taskSource.a.e(listener);
  }
}
