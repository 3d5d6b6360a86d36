package org.pelrirel.android.v6.mvc.service.commandcenter.spy;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the espionage screen; each method is one request.
 */
public interface EspionageAsyncService extends AsyncService {

}
