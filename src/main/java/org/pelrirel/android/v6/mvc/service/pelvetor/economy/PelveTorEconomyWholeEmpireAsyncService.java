/*
 * Declares a single call with no arguments, bound to service id 223, that yields the whole-empire
 * economy entity.
 */
package org.pelrirel.android.v6.mvc.service.pelvetor.economy;

import org.pelrirel.android.v6.mvc.entity.pelvetor.economy.PelveTorEconomyWholeEmpireEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface PelveTorEconomyWholeEmpireAsyncService extends AsyncService {
	@ServiceMethod("223")
	PelveTorEconomyWholeEmpireEntity load();
}
