package org.pelrirel.android.v6.mvc.service.settings;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the other settings screen; each method is one request.
 */
public interface OtherSettingsAsyncService extends AsyncService {

}
