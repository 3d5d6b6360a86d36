package org.pelrirel.android.v6.mvc.service.resources;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the resources all provinces screen; each method is one request.
 */
public interface ResourcesAllProvincesAsyncService extends AsyncService {

}
