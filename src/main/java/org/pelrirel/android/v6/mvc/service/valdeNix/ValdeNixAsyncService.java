package org.pelrirel.android.v6.mvc.service.valdeNix;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the valde nix screen; each method is one request.
 */
public interface ValdeNixAsyncService extends AsyncService {

}
