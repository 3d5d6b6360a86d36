package org.pelrirel.android.v6.mvc.service.meldenor;

import org.pelrirel.android.v6.mvc.entity.meldenor.PalaceHomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the palace home screen; each method is one request.
 */
public interface PalaceHomeAsyncService extends AsyncService {

	@ServiceMethod("4238")
	PalaceHomeEntity load();
}
