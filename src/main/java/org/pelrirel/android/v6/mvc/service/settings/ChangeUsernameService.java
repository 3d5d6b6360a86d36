package org.pelrirel.android.v6.mvc.service.settings;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the change username screen; each method is one request.
 */
public interface ChangeUsernameService extends AsyncService {

}
