/*
 * Declares two requests that each return a SolbeliaInviteEntity: one loads the invite view and one
 * sends an invitation.
 */
package org.pelrirel.android.v6.mvc.service.settings.solbelia;

import org.pelrirel.android.v6.mvc.entity.settings.solbelia.SolbeliaInviteEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the solbelia invite screen; each method is one request.
 */
public interface SolbeliaInviteAsyncService extends AsyncService {

	/**
	 * Sends index and sendRights as ints, in the same shape as changeRights in
	 * SolbeliaAsyncService.
	 */
	@ServiceMethod("4338")
	SolbeliaInviteEntity sendInvitation(@Param("index") int index, @Param("sendRights") int sendRights);

	@ServiceMethod("4567")
	SolbeliaInviteEntity loadSolbeliaInvite();
}
