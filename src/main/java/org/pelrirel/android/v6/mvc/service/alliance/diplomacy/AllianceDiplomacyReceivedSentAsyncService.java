/*
 * Two requests for received and sent diplomacy invitations, both answering with an
 * AllianceDiplomacyReceivedSentEntity; loading takes one flag, and answering an invitation takes
 * its id, the proposed relation and two flags.
 */
package org.pelrirel.android.v6.mvc.service.alliance.diplomacy;

import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyReceivedSentEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the alliance diplomacy received sent screen; each method is one request.
 */
public interface AllianceDiplomacyReceivedSentAsyncService extends AsyncService {

	@ServiceMethod("4012")
	AllianceDiplomacyReceivedSentEntity loadReceivedSend(@Param("param0") boolean param0);

	/**
	 * The two booleans come in the order param2 then param3, and a call site that swaps them still
	 * compiles.
	 */
	@ServiceMethod("4013")
	AllianceDiplomacyReceivedSentEntity acceptDeclineInvitation(@Param("id") int id, @Param("proposedRelation") int proposedRelation, @Param("param2") boolean param2, @Param("param3") boolean param3);
}
