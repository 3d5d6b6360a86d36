package org.pelrirel.android.v6.mvcfork.service.sanctuaries;

import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvcfork.entity.sanctuaries.SanctuaryEntity;

/**
 * Server calls for the sanctuary screen; each method is one request.
 */
public interface SanctuaryAsyncService extends AsyncService {

	@ServiceMethod("4353")
	SanctuaryEntity load(@Param("param0") int param0);
}
