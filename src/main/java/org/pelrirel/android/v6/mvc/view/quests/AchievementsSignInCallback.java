/*
 * Sign-in listener that, once signed in, unlocks the named achievement through the Play Games
 * achievements client. When the unlock task completes, a QuestRewardClaimer built from the
 * fragment, position and count handles the result. Sign-in failure is ignored.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;

public final class AchievementsSignInCallback implements QuestsTabHostView.SignInListener {

	public final AchievementsFragment fragment;
	public final String name;
	public final int position;
	public final int count;

	public AchievementsSignInCallback(AchievementsFragment f, String name, int position, int count) {
		fragment = f;
		this.name = name;
		this.position = position;
		this.count = count;
	}

	@Override
	public final void onSignedIn(GoogleSignInAccount account) {
		FragmentActivity activity = fragment.getActivity();
		// A detached fragment skips both the unlock and the reward claim.
		if (activity != null) {
			QuestRewardClaimer claimer = new QuestRewardClaimer(fragment, position, count);
			Games.getAchievementsClient(activity, account).unlockImmediate(name).addOnCompleteListener(claimer);
		}
	}

	@Override
	public final void onSignInFailed() {

	}
}
