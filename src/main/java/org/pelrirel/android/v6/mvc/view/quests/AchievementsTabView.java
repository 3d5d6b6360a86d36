/*
 * Shows the achievements tab inside a quests host fragment. onViewReady creates the
 * AchievementsView adapter and binds it to the RecyclerView. refreshViewContent passes the model's
 * achievements to the parent QuestsTabHostView and asks it for a sign-in. On success it hands the
 * adapter, the model and a Play Games PlayersClient to PlayerIdLoadedListener once the current
 * player id arrives. The sign-in callback uses the adapter, so onViewReady must run before
 * refreshViewContent.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.controller.ScreenNavigator;
import app.ui.fragment.BaseMvcFragment;
import app.quests2.QuestsFragment;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.PlayersClient;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.quests.AchievementsEntity;

public class AchievementsTabView extends BaseMvcFragment<AchievementsEntity, QuestsFragment> implements AchievementsView.AchievementsCallback, CountProvider {
   /**
    * Set in onViewReady and read by the sign-in callback, so it is null until the view is ready.
    */
   public AchievementsView adapter;
   public int tabIndex;

   /**
    * Lets the anonymous sign-in listener read the inherited model field through the enclosing
    * instance.
    */
   public static Serializable modelOf(AchievementsTabView view) {
      return view.model;
   }

   public static ScreenNavigator controllerOf(AchievementsTabView view) {
      return (ScreenNavigator) view.controller;
   }

   @Override
   public final boolean isSettlementView() {
      return false;
   }

   @Override
   public final int getCount() {
      // Reports tabIndex as the CountProvider count.
      return this.tabIndex;
   }

   @Override
   public final boolean isTransparent() {
      return false;
   }

   @Override
   public final void onViewReady(View view) {
      this.adapter = new AchievementsView();
      RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.achievements_holder);
      // The adapter keeps its own reference to the RecyclerView it populates.
      this.adapter.recyclerView = recyclerView;
      recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
   }

   @Override
   public final void refreshViewContent() {
      ((QuestsTabHostView)this.getParentFragment()).collectAchievementIds(this.model.getAchievements());
      ((QuestsTabHostView)this.getParentFragment()).requestSignIn(new QuestsTabHostView.SignInListener() {
         @Override
         public final void onSignedIn(GoogleSignInAccount account) {
            Log.d("TESTA", "onSignInDone");
            final AchievementsView adapter = AchievementsTabView.this.adapter;
            FragmentActivity activity = AchievementsTabView.this.getActivity();
            // The adapter gets the current model before the player id lookup starts, so later
            // listeners work from this snapshot.
            adapter.achievementsEntity = (AchievementsEntity)AchievementsTabView.modelOf(AchievementsTabView.this);
            final ArrayList achievementItemList = new ArrayList<>();
            // With a detached activity or no account, nothing is requested and the empty list is
            // dropped.
            if (activity != null && account != null) {
               PlayersClient achievementsClient = Games.getPlayersClient(activity, account);
               // Only a success listener is attached, so a failed player id lookup leaves the
               // adapter unchanged.
               achievementsClient
                       .getCurrentPlayerId().addOnSuccessListener(new PlayerIdLoadedListener(adapter, achievementsClient, activity, AchievementsTabView.this, achievementItemList, account));
            }
         }

         @Override
         public final void onSignInFailed() {
            // A failed sign-in is only logged, and the adapter keeps its previous content.
            Log.d("TESTA", "onSignInFailure");
         }
      });
   }

   @Override
   public final int getViewId() {
      return R.layout.quest_achievents_layout;
   }
}
