package org.pelrirel.android.v6.mvc.service.settings;

import org.pelrirel.android.v6.mvc.entity.settings.CouncilOfPrincipalsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the council of principals screen; each method is one request.
 */
public interface CouncilOfPrincipalsAsyncService extends AsyncService {

	@ServiceMethod("4558")
	CouncilOfPrincipalsEntity moveCouncil(@Param("hours") int hours);

	@ServiceMethod("4559")
	CouncilOfPrincipalsEntity loadCouncil();
}
