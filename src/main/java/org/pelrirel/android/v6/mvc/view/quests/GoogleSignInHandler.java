/*
 * Handles a successful sign-in from the header's play-games button by requesting the game
 * service's achievements intent and passing it to SignInSuccessListener for the fragment. A failed
 * sign-in is ignored.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;

import playgames.SignInSuccessListener;

public final class GoogleSignInHandler implements QuestsTabHostView.SignInListener {

    public final AchievementsFragment fragment;

    public GoogleSignInHandler(AchievementsFragment aFragment) {
        this.fragment = aFragment;
    }

    @Override
    public final void onSignedIn(GoogleSignInAccount account) {
        FragmentActivity activity = fragment.getActivity();
        // The fragment may be detached by the time sign-in completes, in which case no request is
        // made.
        if (activity == null) {
            return;
        }
        Games.getAchievementsClient(activity, account).getAchievementsIntent()
                .addOnSuccessListener(new SignInSuccessListener(fragment));
    }

    @Override
    public final void onSignInFailed() {
        //no need to do anything
    }
}
