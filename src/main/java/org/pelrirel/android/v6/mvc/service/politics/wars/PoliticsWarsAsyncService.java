package org.pelrirel.android.v6.mvc.service.politics.wars;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the politics wars screen; each method is one request.
 */
public interface PoliticsWarsAsyncService extends AsyncService {

}
