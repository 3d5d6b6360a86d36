package org.pelrirel.android.v6.mvc.service.premium;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the resource caskets screen; each method is one request.
 */
public interface ResourceCasketsAsyncService extends AsyncService {

}
