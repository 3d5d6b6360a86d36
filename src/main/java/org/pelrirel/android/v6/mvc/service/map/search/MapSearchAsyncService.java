/*
 * Declares four filtered map searches with one shape: an int tabId plus a SearchParams array, each
 * replying with a MapSearchByFilterEntity. They differ only in their @ServiceMethod id, so the
 * method chosen sets what is searched.
 */
package org.pelrirel.android.v6.mvc.service.map.search;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.map.search.SearchParams;

/**
 * Server calls for the map search screen; each method is one request.
 */
public interface MapSearchAsyncService extends AsyncService {

	/**
	 * The whole SearchParams array goes as one argument, and nothing here limits its length or its
	 * contents.
	 */
	@ServiceMethod("4441")
	MapSearchByFilterEntity loadColonies(@Param("tabId") int tabId, @Param("searchParams") SearchParams[] searchParams);

	@ServiceMethod("4442")
	MapSearchByFilterEntity loadMilitaryPosts(@Param("tabId") int tabId, @Param("searchParams") SearchParams[] searchParams);

	@ServiceMethod("4443")
	MapSearchByFilterEntity loadTradePosts(@Param("tabId") int tabId, @Param("searchParams") SearchParams[] searchParams);

	@ServiceMethod("4444")
	MapSearchByFilterEntity loadSpecialResources(@Param("tabId") int tabId, @Param("searchParams") SearchParams[] searchParams);
}
