package org.pelrirel.android.v6.mvc.service.common;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the common screen; each method is one request.
 */
public interface CommonAsyncService extends AsyncService {

	@ServiceMethod("4128")
	RequestResultEntity getChestValue(@Param("param0") float param0);
}
