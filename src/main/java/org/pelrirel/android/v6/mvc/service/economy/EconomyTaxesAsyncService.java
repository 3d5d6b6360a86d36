package org.pelrirel.android.v6.mvc.service.economy;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the economy taxes screen; each method is one request.
 */
public interface EconomyTaxesAsyncService extends AsyncService {

}
