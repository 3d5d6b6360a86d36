package org.pelrirel.android.v6.mvc.view.quests;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import playgames.SignInSuccessListener;

/**
 * Starts the achievements load once the header's sign-in succeeds; a failed sign-in is ignored.
 */
public final class GoogleSignInHandler implements QuestsTabHostView.SignInListener {

    public final AchievementsFragment fragment;

    public GoogleSignInHandler(AchievementsFragment aFragment) {
        this.fragment = aFragment;
    }

    @Override
    public final void onSignedIn(GoogleSignInAccount account) {
        // A detached fragment has no activity, so nothing loads.
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        com.google.android.gms.common.api.a_2.f<b3.o_2> gamesApi = x2.c.a;
        c2.l_2.i(account, "GoogleSignInAccount must not be null");
        new x2.a_2(activity, x2.c.a(account))
                .c(0, new x2.l_2())
                .e(new SignInSuccessListener(fragment));
    }

    @Override
    public final void onSignInFailed() {
        //no need to do anything
    }
}
