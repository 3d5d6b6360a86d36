package org.pelrirel.android.v6.mvc.service.alliance.elections;

import org.pelrirel.android.v6.mvc.entity.alliance.elections.AllianceElectionsEntity;

import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the alliance elections screen; each method is one request.
 */
public interface AllianceElectionsAsyncService extends AsyncService {

	@ServiceMethod("4625")
	AllianceElectionsEntity load();

	@ServiceMethod("4626")
	AllianceElectionsEntity vote(@Param("userId") int userId);
}
