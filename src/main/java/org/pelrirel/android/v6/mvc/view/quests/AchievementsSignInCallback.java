package org.pelrirel.android.v6.mvc.view.quests;

import app.apiclient.internal.h1_2;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * After sign-in, sends a request named by name through a games client. When it completes, position
 * and count go to a QuestRewardClaimer.
 */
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
		// Nothing is sent once the fragment is detached from its activity.
		if (activity != null) {
			com.google.android.gms.common.api.a_2.f<b3.o_2> clientKey = x2.c.a;
			c2.l_2.i(account, "GoogleSignInAccount must not be null");
			com.google.android.gms.common.api.g_2 gamesClient = new x2.a_2(activity, x2.c.a(account));
			h1_2 clientHandle = gamesClient.h;
			s3.n_2 request = new s3.n_2(clientHandle, name);
			clientHandle.c.b(1, request);
			g4.h_2 completion = new g4.h_2<>();
			request.c(new b3.g_2(request, completion));
			QuestRewardClaimer claimer = new QuestRewardClaimer(fragment, position, count);
			completion.a.b(claimer);
		}
	}

	@Override
	public final void onSignInFailed() {

	}
}
