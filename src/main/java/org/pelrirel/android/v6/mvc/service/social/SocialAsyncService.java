package org.pelrirel.android.v6.mvc.service.social;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the social screen; each method is one request.
 */
public interface SocialAsyncService extends AsyncService {

}
