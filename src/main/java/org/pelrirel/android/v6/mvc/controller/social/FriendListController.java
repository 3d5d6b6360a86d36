package org.pelrirel.android.v6.mvc.controller.social;

import android.os.Bundle;

import org.pelrirel.android.v6.authentication.data.FriendList;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.view.social.FriendInviteFragment;

/**
 * Invite tab of the social popup: opens the list of the logged-in user's friends to invite.
 */
public final class FriendListController extends BaseController {

	/**
	 * Opens FriendInviteFragment on the first page of friends; the user's id goes with it under
	 * "param_user_id", where the list reads it.
	 */
	public final void openFriendProfile(long userId, FriendList friends) {
		if (controllerCallback != null) {
			Bundle params = new Bundle();
			params.putLong("param_user_id", userId);
			controllerCallback.onViewAndModel(new ViewAndModel<>(FriendInviteFragment.class, friends, params));
		}
	}
}
