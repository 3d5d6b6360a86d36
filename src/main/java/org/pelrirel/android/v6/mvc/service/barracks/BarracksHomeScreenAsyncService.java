package org.pelrirel.android.v6.mvc.service.barracks;

import org.pelrirel.android.v6.mvc.entity.barracks.BarracksHomeScreenEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the barracks home screen screen; each method is one request.
 */
public interface BarracksHomeScreenAsyncService extends AsyncService {

	@ServiceMethod("4042")
	BarracksHomeScreenEntity load(@Param("holdingType") int holdingType);
}
