package org.pelrirel.android.v6.mvc.service.commerce;

import org.pelrirel.android.v6.mvc.entity.commerce.RoadsItinerariesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the road itineraries screen; each method is one request.
 */
public interface RoadItinerariesAsyncService extends AsyncService {

	@ServiceMethod("4127")
	RoadsItinerariesEntity loadCommercialItinerary();
}
