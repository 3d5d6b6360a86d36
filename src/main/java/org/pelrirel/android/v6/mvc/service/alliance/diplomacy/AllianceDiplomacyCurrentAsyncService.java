/*
 * Two requests for the current diplomacy screen, both answering with an
 * AllianceDiplomacyCurrentEntity, so a relation change comes back in the same entity type as the
 * plain load.
 */
package org.pelrirel.android.v6.mvc.service.alliance.diplomacy;

import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the alliance diplomacy current screen; each method is one request.
 */
public interface AllianceDiplomacyCurrentAsyncService extends AsyncService {

	@ServiceMethod("4010")
	AllianceDiplomacyCurrentEntity load();

	/**
	 * NewStanding goes out as a plain int taken as given; nothing on this side limits its range.
	 */
	@ServiceMethod("4011")
	AllianceDiplomacyCurrentEntity changeRelations(@Param("allianceId") int allianceId, @Param("newStanding") int newStanding);
}
