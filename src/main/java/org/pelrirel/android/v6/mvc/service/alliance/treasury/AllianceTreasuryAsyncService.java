package org.pelrirel.android.v6.mvc.service.alliance.treasury;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the alliance treasury screen; each method is one request.
 */
public interface AllianceTreasuryAsyncService extends AsyncService {

	@ServiceMethod("4027")
	RequestResultEntity loadDonate();

	@ServiceMethod("4028")
	RequestResultEntity loadAllDonations();
}
