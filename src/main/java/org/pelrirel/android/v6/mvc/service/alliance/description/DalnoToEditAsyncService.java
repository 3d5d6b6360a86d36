package org.pelrirel.android.v6.mvc.service.alliance.description;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the dalno to edit screen; each method is one request.
 */
public interface DalnoToEditAsyncService extends AsyncService {

}
