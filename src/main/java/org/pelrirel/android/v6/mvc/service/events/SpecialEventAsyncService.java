package org.pelrirel.android.v6.mvc.service.events;

import org.pelrirel.android.v6.mvc.entity.events.SpecialEventEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the special event screen; each method is one request.
 */
public interface SpecialEventAsyncService extends AsyncService {

	@ServiceMethod("4394")
	SpecialEventEntity loadSpecialEventRules();

	@ServiceMethod("4691")
	SpecialEventEntity loadSpecialEventRanking(@Param("param0") int param0);
}
