package org.pelrirel.android.v6.mvc.service.barracks;

import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the barracks trainings screen; each method is one request.
 */
public interface BarracksTrainingsAsyncService extends AsyncService {

	@ServiceMethod("4043")
	BarracksTrainingsEntity load();
}
