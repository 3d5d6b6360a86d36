package org.pelrirel.android.v6.mvc.service.commandcenter.telvidex;

import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the telvi dex current screen; each method is one request.
 */
public interface TelviDexCurrentAsyncService extends AsyncService {

	@ServiceMethod("4123")
	TelviDexCurrentEntity loadCurrent();
}
