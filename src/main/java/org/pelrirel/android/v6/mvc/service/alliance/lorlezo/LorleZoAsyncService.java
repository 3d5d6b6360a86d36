package org.pelrirel.android.v6.mvc.service.alliance.lorlezo;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the lorle zo screen; each method is one request.
 */
public interface LorleZoAsyncService extends AsyncService {

}
