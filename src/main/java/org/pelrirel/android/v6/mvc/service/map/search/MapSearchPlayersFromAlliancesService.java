package org.pelrirel.android.v6.mvc.service.map.search;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the map search players from alliances screen; each method is one request.
 */
public interface MapSearchPlayersFromAlliancesService extends AsyncService {

	@ServiceMethod("4218")
	MapSearchPlayersEntity mapSearchPlayersView(@Param("allianceName") String allianceName);
}
