package org.pelrirel.android.v6.mvc.service.settings;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the council of principals screen; each method is one request.
 */
public interface CouncilOfPrincipalsAsyncService extends AsyncService {

}
