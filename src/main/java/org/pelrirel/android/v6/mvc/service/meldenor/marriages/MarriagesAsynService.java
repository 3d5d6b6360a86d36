package org.pelrirel.android.v6.mvc.service.meldenor.marriages;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the marriages asyn screen; each method is one request.
 */
public interface MarriagesAsynService extends AsyncService {

}
