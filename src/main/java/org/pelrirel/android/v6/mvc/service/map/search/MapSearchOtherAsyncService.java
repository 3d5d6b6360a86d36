/*
 * Declares the map search calls. Six of the eight reply with MapSearchByFilterEntity, most of them
 * sending an int selector plus SearchParams. mapSearchPlayersView and loadPlayerCoordinates each
 * take one string and return player entities.
 */
package org.pelrirel.android.v6.mvc.service.map.search;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.SearchPlayersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.map.search.SearchParams;

/**
 * Server calls for the map search other screen; each method is one request.
 */
public interface MapSearchOtherAsyncService extends AsyncService {

	/**
	 * params is an array, so one call can carry any number of filters, including none.
	 */
	@ServiceMethod("4212")
	MapSearchByFilterEntity searchIndependent(@Param("searchType") int searchType, @Param("params") SearchParams[] params);

	@ServiceMethod("4213")
	MapSearchPlayersEntity mapSearchPlayersView(@Param("query") String query);

	@ServiceMethod("4214")
	MapSearchByFilterEntity mapSearchPlayersAndAlliances(@Param("text") String text);

	@ServiceMethod("4356")
	SearchPlayersEntity loadPlayerCoordinates(@Param("name") String name);

	@ServiceMethod("4445")
	MapSearchByFilterEntity searchByRangeAndDistance(@Param("tab") int tab, @Param("searchParams") SearchParams[] searchParams);

	@ServiceMethod("4446")
	MapSearchByFilterEntity searchAbandoned(@Param("tab") int tab, @Param("searchParams") SearchParams[] searchParams);

	/**
	 * searchNomadCamps is overloaded. This one sends an array, and the next sends exactly two
	 * filters under separate keys, each with its own request string.
	 */
	@ServiceMethod("4447")
	MapSearchByFilterEntity searchNomadCamps(@Param("param0") int param0, @Param("searchParams") SearchParams[] searchParams);

	@ServiceMethod("4448")
	MapSearchByFilterEntity searchNomadCamps(@Param("param0") int param0, @Param("firstFilter") SearchParams firstFilter, @Param("secondFilter") SearchParams secondFilter);
}
