package org.pelrirel.android.v6.mvc.service.settings.solbelia;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the solbelia log screen; each method is one request.
 */
public interface SolbeliaLogAsyncService extends AsyncService {

}
