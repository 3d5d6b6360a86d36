package org.pelrirel.android.v6.mvc.service.map.search;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the map search tab my alliance screen; each method is one request.
 */
public interface MapSearchTabMyAllianceService extends AsyncService {

	@ServiceMethod("4221")
	MapSearchTabMyAllianceEntity myAlliance();
}
