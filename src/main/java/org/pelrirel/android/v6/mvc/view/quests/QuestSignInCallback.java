/*
 * Finishes a quest action once the tab host's sign-in ends. On success it passes the account, key
 * and quest id to completeQuestSignIn; on failure it shows an error dialog.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.pelrirel.android.v6.R;

public final class QuestSignInCallback implements QuestsTabHostView.SignInCallback {
	public final QuestsListFragment fragment;
	public final String key;
	public final int questId;

	public QuestSignInCallback(QuestsListFragment fragment, String key, int questId) {
		this.fragment = fragment;
		this.key = key;
		this.questId = questId;
	}

	@Override
	public final void onSignedIn(GoogleSignInAccount account) {
		// The pending flag is cleared first, so a repeated success callback does nothing.
		if (fragment.signInPending) {
			fragment.signInPending = false;
			QuestsListFragment.completeQuestSignIn(fragment, account, key, questId);
		}
	}

	@Override
	public final void onSignInFailed() {
		// No dialog is shown once the fragment is no longer added.
		if (fragment.isAdded()) {
			fragment.showErrorDialogAndThen(fragment.getString(R.string.error), null);
		}
	}
}
