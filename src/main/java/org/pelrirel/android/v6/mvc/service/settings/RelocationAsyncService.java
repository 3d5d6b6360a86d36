package org.pelrirel.android.v6.mvc.service.settings;

import org.pelrirel.android.v6.mvc.entity.settings.RelocationEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the relocation screen; each method is one request.
 */
public interface RelocationAsyncService extends AsyncService {

	@ServiceMethod("4562")
	RelocationEntity loadRelocation();
}
