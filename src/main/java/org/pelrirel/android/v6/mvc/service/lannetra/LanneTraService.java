package org.pelrirel.android.v6.mvc.service.lannetra;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the lanne tra screen; each method is one request.
 */
public interface LanneTraService extends AsyncService {

}
