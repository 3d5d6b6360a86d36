package org.pelrirel.android.v6.mvc.service.commandcenter.spy;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the counter espionage screen; each method is one request.
 */
public interface CounterEspionageAsyncService extends AsyncService {

}
