/*
 * Declares the calls behind the espionage tabs: the main tab, its log, counter-espionage,
 * scouting, a check whether a player can be spied on, and retreating every spy. All tab calls
 * answer with EspionageAllTabEntity. Only the username check answers with
 * MassEspionagePlayerEntity.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllTabEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionagePlayerEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.marriages.MarryAbroadEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the espionage tab screen; each method is one request.
 */
public interface EspionageTabAsyncService extends AsyncService {

	@ServiceMethod("4100")
	EspionageAllTabEntity loadEspionageTab(@Param("param0") int param0);

	@ServiceMethod("4101")
	EspionageAllTabEntity loadEspionageLog(@Param("param0") boolean param0);

	@ServiceMethod("4102")
	EspionageAllTabEntity loadCounterEspionageTab();

	@ServiceMethod("4103")
	EspionageAllTabEntity loadScoutingTab();

	/**
	 * Finds the player by a username String rather than by the int ids used elsewhere.
	 */
	@ServiceMethod("4375")
	MassEspionagePlayerEntity checkCanSpyPlayer(@Param("username") String username);

	@ServiceMethod("4677")
	EspionageAllTabEntity retreatAllSpies();
}
