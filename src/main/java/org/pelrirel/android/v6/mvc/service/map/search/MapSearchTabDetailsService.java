package org.pelrirel.android.v6.mvc.service.map.search;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the map search tab details screen; each method is one request.
 */
public interface MapSearchTabDetailsService extends AsyncService {

	@ServiceMethod("4219")
	MapSearchTabDetailsEntity mapSearchDetails();

	@ServiceMethod("4220")
	MapSearchTabDetailsEntity mapSearchDetails(@Param("param0") boolean param0);
}
