package org.pelrirel.android.v6.mvc.service.pelvetor.army;

import org.pelrirel.android.v6.mvc.entity.pelvetor.army.PelveTorArmyEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the pelve tor army screen; each method is one request.
 */
public interface PelveTorArmyAsyncService extends AsyncService {

	@ServiceMethod("4498")
	PelveTorArmyEntity loadTabs();

	@ServiceMethod("4499")
	PelveTorArmyEntity load();
}
