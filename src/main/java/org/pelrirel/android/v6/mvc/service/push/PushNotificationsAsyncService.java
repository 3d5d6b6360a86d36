package org.pelrirel.android.v6.mvc.service.push;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the push notifications screen; each method is one request.
 */
public interface PushNotificationsAsyncService extends AsyncService {

}
