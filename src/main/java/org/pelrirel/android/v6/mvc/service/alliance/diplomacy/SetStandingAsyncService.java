/*
 * Two requests keyed by alliance id, both answering with a SetStandingEntity: one loads the
 * standing screen for that alliance, the other changes relations with it to war.
 */
package org.pelrirel.android.v6.mvc.service.alliance.diplomacy;

import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.SetStandingEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the set standing screen; each method is one request.
 */
public interface SetStandingAsyncService extends AsyncService {

	@ServiceMethod("4014")
	SetStandingEntity load(@Param("allianceId") int allianceId);

	@ServiceMethod("4015")
	SetStandingEntity changeRelationsToWar(@Param("allianceId") int allianceId);
}
