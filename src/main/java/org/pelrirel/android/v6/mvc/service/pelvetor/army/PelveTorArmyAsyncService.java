package org.pelrirel.android.v6.mvc.service.pelvetor.army;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the pelve tor army screen; each method is one request.
 */
public interface PelveTorArmyAsyncService extends AsyncService {

}
