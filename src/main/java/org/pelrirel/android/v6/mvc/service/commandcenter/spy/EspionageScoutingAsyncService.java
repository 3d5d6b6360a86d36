/*
 * Scouting requests; the paging pair and deploySpies all return EspionageScoutingEntity.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageScoutingEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the espionage scouting screen; each method is one request.
 */
public interface EspionageScoutingAsyncService extends AsyncService {

	@ServiceMethod("4098")
	EspionageScoutingEntity loadPrevious(@Param("param0") String param0);

	@ServiceMethod("4099")
	EspionageScoutingEntity loadNext();

	/**
	 * The spy count goes as an int and the direction as a String, unlike
	 * DeploymentAsyncService.telviDex, where direction is an int.
	 */
	@ServiceMethod("4593")
	EspionageScoutingEntity deploySpies(@Param("spies") int spies, @Param("direction") String direction);
}
