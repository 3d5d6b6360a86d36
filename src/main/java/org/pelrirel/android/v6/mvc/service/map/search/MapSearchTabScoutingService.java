/*
 * Declares two scouting requests. mapScouting takes no arguments and returns a
 * MapSearchTabScoutingEntity, while loadRallyPointEnemy filters with a tab and a SearchParams
 * array.
 */
package org.pelrirel.android.v6.mvc.service.map.search;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabScoutingEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.map.search.SearchParams;

/**
 * Server calls for the map search tab scouting screen; each method is one request.
 */
public interface MapSearchTabScoutingService extends AsyncService {

	@ServiceMethod("4222")
	MapSearchTabScoutingEntity mapScouting();

	/**
	 * Takes the same int-plus-array shape as the other filter searches and replies with the shared
	 * MapSearchByFilterEntity, not the scouting entity.
	 */
	@ServiceMethod("4450")
	MapSearchByFilterEntity loadRallyPointEnemy(@Param("tab") int tab, @Param("searchParams") SearchParams[] searchParams);
}
