package org.pelrirel.android.v6.mvc.service.dorviDex;

import org.pelrirel.android.v6.mvc.entity.dorviDex.DorviDexAttackEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the dorvi dex screen; each method is one request.
 */
public interface DorviDexService extends AsyncService {

	@ServiceMethod("4141")
	DorviDexAttackEntity loadAttackTab();
}
