package org.pelrirel.android.v6.mvc.service.wizzo;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the wizzo screen; each method is one request.
 */
public interface WizzoService extends AsyncService {

}
