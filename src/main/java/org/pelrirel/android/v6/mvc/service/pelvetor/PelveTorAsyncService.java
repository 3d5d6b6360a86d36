package org.pelrirel.android.v6.mvc.service.pelvetor;

import org.pelrirel.android.v6.mvc.entity.pelvetor.PelveTorEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the pelve tor screen; each method is one request.
 */
public interface PelveTorAsyncService extends AsyncService {

	@ServiceMethod("4306")
	PelveTorEntity load();
}
