package org.pelrirel.android.v6.mvc.service.settings.invite;

import org.pelrirel.android.v6.mvc.entity.settings.invite.FriendInviteEntity;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the invite friend screen; each method is one request.
 */
public interface InviteFriendAsyncService extends AsyncService {


	/** Loads the invite link and the ranking of invited friends. */
	@ServiceMethod("4727")
	FriendInviteEntity loadFriendInvite();
}
