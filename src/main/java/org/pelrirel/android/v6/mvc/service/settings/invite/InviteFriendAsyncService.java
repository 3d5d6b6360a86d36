package org.pelrirel.android.v6.mvc.service.settings.invite;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the invite friend screen; each method is one request.
 */
public interface InviteFriendAsyncService extends AsyncService {

}
