package org.pelrirel.android.v6.mvc.service.events;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the special event screen; each method is one request.
 */
public interface SpecialEventAsyncService extends AsyncService {

}
