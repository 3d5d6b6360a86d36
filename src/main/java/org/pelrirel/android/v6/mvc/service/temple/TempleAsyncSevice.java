package org.pelrirel.android.v6.mvc.service.temple;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the temple screen; each method is one request.
 */
public interface TempleAsyncSevice extends AsyncService {

	@ServiceMethod("4349")
	RequestResultEntity loadHistory();

	@ServiceMethod("4350")
	RequestResultEntity loadChest();
}
