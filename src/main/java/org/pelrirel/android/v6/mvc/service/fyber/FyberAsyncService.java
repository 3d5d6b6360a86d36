package org.pelrirel.android.v6.mvc.service.fyber;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the fyber screen; each method is one request.
 */
public interface FyberAsyncService extends AsyncService {

}
