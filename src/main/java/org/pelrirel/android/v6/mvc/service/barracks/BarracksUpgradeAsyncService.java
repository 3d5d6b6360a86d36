package org.pelrirel.android.v6.mvc.service.barracks;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the barracks upgrade screen; each method is one request.
 */
public interface BarracksUpgradeAsyncService extends AsyncService {

}
