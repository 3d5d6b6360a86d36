/*
 * Finishes a quest reward claim after a sign-in requested by ExpandableQuestsFragment. On success
 * it claims the reward, but only if the owner still has a claim pending. On failure it shows an
 * error alert if the owner is still added.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.pelrirel.android.v6.R;

public final class SignInCallback implements QuestsTabHostView.SignInListener {

	public final ExpandableQuestsFragment owner;
	public final String questTag;
	public final int questId;

	public SignInCallback(ExpandableQuestsFragment owner, String questTag, int questId) {
		this.owner = owner;
		this.questTag = questTag;
		this.questId = questId;
	}

	@Override
	public final void onSignedIn(GoogleSignInAccount account) {
		if (owner.claimPending) {
			// The flag is cleared before claiming, so a repeated success delivery does not claim
			// twice.
			owner.claimPending = false; //reset as signed in
			ExpandableQuestsFragment.signInAndClaimReward(owner, account, questTag, questId);
		}
	}

	@Override
	public final void onSignInFailed() {
		// Reading the string and showing the alert need an attached fragment.
		if (owner.isAdded()) {
			owner.showErrorAlert(owner.getString(R.string.error), null);
		}
	}
}
