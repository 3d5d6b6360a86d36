package org.pelrirel.android.v6.mvc.service.alliance.statistics;

import org.pelrirel.android.v6.mvc.entity.alliance.statistics.AllianceStatisticsEntity;

import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the alliance statistics screen; each method is one request.
 */
public interface AllianceStatisticsAsyncService extends AsyncService {

	@ServiceMethod("4624")
	AllianceStatisticsEntity loadStatistics();
}
