package org.pelrirel.android.v6.mvc.service.commandcenter.telvidex;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the telvi dex armies screen; each method is one request.
 */
public interface TelviDexArmiesAsyncService extends AsyncService {

}
