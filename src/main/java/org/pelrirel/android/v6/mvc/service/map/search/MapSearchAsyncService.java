package org.pelrirel.android.v6.mvc.service.map.search;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the map search screen; each method is one request.
 */
public interface MapSearchAsyncService extends AsyncService {

}
