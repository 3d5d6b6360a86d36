package org.pelrirel.android.v6.mvc.service.obviRia;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the obvi ria screen; each method is one request.
 */
public interface ObviRiaAsyncService extends AsyncService {

}
