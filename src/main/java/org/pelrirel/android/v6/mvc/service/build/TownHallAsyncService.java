package org.pelrirel.android.v6.mvc.service.build;

import org.pelrirel.android.v6.mvc.entity.build.TownHallHomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the town hall screen; each method is one request.
 */
public interface TownHallAsyncService extends AsyncService {

	@ServiceMethod("4054")
	TownHallHomeEntity load();
}
