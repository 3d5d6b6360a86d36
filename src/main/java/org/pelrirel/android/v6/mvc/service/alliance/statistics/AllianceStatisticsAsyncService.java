package org.pelrirel.android.v6.mvc.service.alliance.statistics;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the alliance statistics screen; each method is one request.
 */
public interface AllianceStatisticsAsyncService extends AsyncService {

}
