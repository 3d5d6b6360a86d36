/*
 * Declares two alliance search requests. myAlliance takes nothing and returns a
 * MapSearchTabMyAllianceEntity, while myAllianceHoldings runs a filter with a tab and a
 * SearchParams array.
 */
package org.pelrirel.android.v6.mvc.service.map.search;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.map.search.SearchParams;

/**
 * Server calls for the map search tab my alliance screen; each method is one request.
 */
public interface MapSearchTabMyAllianceService extends AsyncService {

	@ServiceMethod("4221")
	MapSearchTabMyAllianceEntity myAlliance();

	/**
	 * Takes the same argument shape as the other filter searches and returns the shared
	 * MapSearchByFilterEntity.
	 */
	@ServiceMethod("4449")
	MapSearchByFilterEntity myAllianceHoldings(@Param("tab") int tab, @Param("searchParams") SearchParams[] searchParams);
}
