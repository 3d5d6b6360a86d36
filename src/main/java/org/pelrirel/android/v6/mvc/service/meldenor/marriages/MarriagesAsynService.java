package org.pelrirel.android.v6.mvc.service.meldenor.marriages;

import org.pelrirel.android.v6.mvc.entity.meldenor.marriages.MarriagesEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.PalaceHomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the marriages asyn screen; each method is one request.
 */
public interface MarriagesAsynService extends AsyncService {

	@ServiceMethod("4464")
	MarriagesEntity load();

	@ServiceMethod("4465")
	MarriagesEntity loadHistory();
}
