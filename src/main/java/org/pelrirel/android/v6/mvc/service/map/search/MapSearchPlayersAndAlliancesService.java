/*
 * Declares three text searches that each send one String and reply with a
 * MapSearchPlayersAndAlliancesEntity. They differ in their id and in the label, term or search.
 */
package org.pelrirel.android.v6.mvc.service.map.search;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the map search players and alliances screen; each method is one request.
 */
public interface MapSearchPlayersAndAlliancesService extends AsyncService {

	@ServiceMethod("4215")
	MapSearchPlayersAndAlliancesEntity mapSearchPlayersAndAlliances(@Param("term") String term);

	@ServiceMethod("4216")
	MapSearchPlayersAndAlliancesEntity searchAllaices(@Param("search") String search);

	@ServiceMethod("4217")
	MapSearchPlayersAndAlliancesEntity searchPlayers(@Param("search") String search);
}
