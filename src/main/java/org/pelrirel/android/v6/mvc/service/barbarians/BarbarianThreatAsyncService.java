package org.pelrirel.android.v6.mvc.service.barbarians;

import org.pelrirel.android.v6.mvc.entity.barbarians.BarbarianThreatEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the barbarian threat screen; each method is one request.
 */
public interface BarbarianThreatAsyncService extends AsyncService {

	@ServiceMethod("4362")
	BarbarianThreatEntity load();
}
