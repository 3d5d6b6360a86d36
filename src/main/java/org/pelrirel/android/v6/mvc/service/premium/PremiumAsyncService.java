package org.pelrirel.android.v6.mvc.service.premium;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the premium screen; each method is one request.
 */
public interface PremiumAsyncService extends AsyncService {

	@ServiceMethod("4311")
	RequestResultEntity loadPremiumHomeView();
}
