package org.pelrirel.android.v6.mvc.service.diary;

import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the activity log screen; each method is one request.
 */
public interface ActivityLogAsyncService extends AsyncService {

	@ServiceMethod("4140")
	ActivityLogEntity load();
}
