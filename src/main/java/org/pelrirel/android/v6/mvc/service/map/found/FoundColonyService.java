package org.pelrirel.android.v6.mvc.service.map.found;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the found colony screen; each method is one request.
 */
public interface FoundColonyService extends AsyncService {

}
