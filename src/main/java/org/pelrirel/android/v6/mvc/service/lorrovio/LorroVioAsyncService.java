package org.pelrirel.android.v6.mvc.service.lorrovio;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the lorro vio screen; each method is one request.
 */
public interface LorroVioAsyncService extends AsyncService {

}
