package org.pelrirel.android.v6.mvc.service.alliance.wars;

import org.pelrirel.android.v6.mvc.entity.alliance.wars.WarBattlesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the war battles screen; each method is one request.
 */
public interface WarBattlesAsyncService extends AsyncService {

	@ServiceMethod("4039")
	WarBattlesEntity loadWarBattles(@Param("warId") int warId, @Param("param1") int param1);
}
