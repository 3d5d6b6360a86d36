package org.pelrirel.android.v6.mvc.service.barracks;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the barracks disband screen; each method is one request.
 */
public interface BarracksDisbandAsyncService extends AsyncService {

}
