package org.pelrirel.android.v6.mvc.service.alliance.boss;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the syla tra screen; each method is one request.
 */
public interface SylaTraAsyncService extends AsyncService {

}
