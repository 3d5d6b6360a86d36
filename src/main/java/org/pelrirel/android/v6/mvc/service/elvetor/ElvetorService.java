package org.pelrirel.android.v6.mvc.service.elvetor;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the elvetor screen; each method is one request.
 */
public interface ElvetorService extends AsyncService {

}
