/*
 * ZennoVo report requests; all return ZennoVoEntity except openMissions, which returns
 * DrariZoTabEntity. The first four take an int id and a boolean labelled param1, and the rest take
 * a missionId.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.spy.report;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.missions.DrariZoTabEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.ZennoVoEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the zenno vo screen; each method is one request.
 */
public interface ZennoVoAsyncService extends AsyncService {

	@ServiceMethod("4118")
	ZennoVoEntity spyRallyPoint(@Param("id") int id, @Param("param1") boolean param1);

	@ServiceMethod("4119")
	ZennoVoEntity loadZennoVo(@Param("id") int id, @Param("param1") boolean param1);

	@ServiceMethod("4120")
	ZennoVoEntity zennoVoNPC(@Param("id") int id, @Param("param1") boolean param1);

	@ServiceMethod("4121")
	ZennoVoEntity loadZennoVoNomadCamp(@Param("id") int id, @Param("param1") boolean param1);

	@ServiceMethod("4376")
	ZennoVoEntity onSpyButtonPressed(@Param("missionId") int missionId);

	@ServiceMethod("4377")
	ZennoVoEntity onRetreatPressed(@Param("missionId") int missionId);

	@ServiceMethod("4378")
	ZennoVoEntity loadGeneralZennoVo(@Param("missionId") int missionId, @Param("isLastReport") boolean isLastReport);

	/**
	 * The spy missions of the report, for the missions tabs.
	 */
	@ServiceMethod("4812")
	DrariZoTabEntity openMissions(@Param("zennoVoId") int zennoVoId);
}
