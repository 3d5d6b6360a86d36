package org.pelrirel.android.v6.mvc.service.pelvetor.battles;

import org.pelrirel.android.v6.mvc.entity.pelvetor.battles.PelveTorBattlesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the pelve tor battles screen; each method is one request.
 */
public interface PelveTorBattlesAsyncService extends AsyncService {

	@ServiceMethod("4307")
	PelveTorBattlesEntity load(@Param("page") int page);
}
