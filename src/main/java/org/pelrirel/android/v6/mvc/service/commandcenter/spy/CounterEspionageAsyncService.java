package org.pelrirel.android.v6.mvc.service.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.CounterEspionageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the counter espionage screen; each method is one request.
 */
public interface CounterEspionageAsyncService extends AsyncService {

	@ServiceMethod("4678")
	CounterEspionageEntity doCounterEspionage(@Param("spyMissionId") int spyMissionId, @Param("spyId") int spyId);
}
