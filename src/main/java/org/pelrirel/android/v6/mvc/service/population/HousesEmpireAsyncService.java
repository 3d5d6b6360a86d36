package org.pelrirel.android.v6.mvc.service.population;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the houses empire screen; each method is one request.
 */
public interface HousesEmpireAsyncService extends AsyncService {

}
