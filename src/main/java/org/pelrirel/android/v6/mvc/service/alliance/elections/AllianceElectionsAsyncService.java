package org.pelrirel.android.v6.mvc.service.alliance.elections;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the alliance elections screen; each method is one request.
 */
public interface AllianceElectionsAsyncService extends AsyncService {

}
