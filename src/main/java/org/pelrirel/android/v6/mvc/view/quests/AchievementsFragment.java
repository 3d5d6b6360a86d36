/*
 * Shows the achievements tab of the quests screen in a vertical RecyclerView. Each refresh first
 * hands the model's achievement items to the parent QuestsTabHostView, then asks that parent for a
 * Google sign-in. On success it gives the model to the adapter and requests the current player id
 * from the Play Games PlayersClient. The result goes to a TokenLoadedListener that also receives
 * the adapter, client, activity, this fragment, the account and a shared request list. The parent
 * fragment must be a QuestsTabHostView, because onRefreshUi casts to it.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.PlayersClient;

import java.io.Serializable;
import java.util.ArrayList;

import app.mvc.model.Presenter;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.quests.AchievementsEntity;

import app.veltazo.QuestsController;
import app.mvc.view.TabChildFragment;

public class AchievementsFragment extends TabChildFragment<AchievementsEntity, QuestsController> implements AchievementsView.AchievementsCallback, CountProvider {

	/**
	 * Null until onChildLayoutReady runs, and the sign-in callback dereferences it, so the layout
	 * must be ready before a sign-in completes.
	 */
	public AchievementsView adapter;
	/**
	 * Set by QuestsTabHostView.createTabAdapter to 7, which makes the tab button fall to the
	 * default global icon.
	 */
	public int tabId;

	// static accessors for the fragment's model and controller
	public static Serializable modelOf(AchievementsFragment fragment) {
		return fragment.model;
	}

	public static Presenter controllerOf(AchievementsFragment fragment) {
		return (Presenter) fragment.controller;
	}

	@Override
	public final int getViewId() {
		return R.layout.quest_achievents_layout;
	}

	@Override
	public final void onChildLayoutReady(View v) {
		// A new adapter is built on every layout pass, replacing any earlier one.
		adapter = new AchievementsView();
		adapter.recyclerView = (RecyclerView) v.findViewById(R.id.achievements_holder);
		adapter.recyclerView.setLayoutManager(new LinearLayoutManager(v.getContext()));
	}

	@Override
	public final void onRefreshUi() {
		((QuestsTabHostView) getParentFragment()).collectAchievementIds(model.achievementItems);

		((QuestsTabHostView) getParentFragment()).requestSignIn(new QuestsTabHostView.SignInListener() {
			public void onSignedIn(GoogleSignInAccount account) {
				Log.d("TESTA", "onSignInDone");

				// The model is read when sign-in finishes rather than when the refresh starts, so
				// the adapter gets the latest model.
				adapter.achievementsEntity = model;
				FragmentActivity activity = getActivity();

				ArrayList requests = new ArrayList();
				// With the fragment detached or no account, no player id is requested and nothing
				// further happens.
				if (activity != null && account != null) {
					PlayersClient clientHolder = Games.getPlayersClient(activity, account);

					clientHolder.getCurrentPlayerId()
							.addOnSuccessListener(new TokenLoadedListener(adapter, clientHolder, activity, AchievementsFragment.this, requests, account));
				}

			}

			public void onSignInFailed() {
				Log.d("TESTA", "onSignInFailure");
			}
		});
	}

	@Override
	public final boolean isStateTransitionEnabled() {
		return false;
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final int getCount() {
		// Returns the tab number, not an item count, because the tab host chooses the button icon
		// from this value.
		return tabId;
	}
}
