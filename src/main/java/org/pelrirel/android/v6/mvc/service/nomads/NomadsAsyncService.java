package org.pelrirel.android.v6.mvc.service.nomads;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the nomads screen; each method is one request.
 */
public interface NomadsAsyncService extends AsyncService {

}
