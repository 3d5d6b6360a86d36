/*
 * Declares two requests on one mission chosen by missionId. Cancelling it returns a
 * MissionCancelEntity, and infiltrating spies returns an InfiltrateSpiesEntity from the
 * command-center spy package.
 */
package org.pelrirel.android.v6.mvc.service.missions.details;

import org.pelrirel.android.v6.mvc.entity.missions.details.MissionCancelEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.InfiltrateSpiesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the mission details screen; each method is one request.
 */
public interface MissionDetailsService extends AsyncService {

	@ServiceMethod("4296")
	MissionCancelEntity cancelMission(@Param("missionId") int missionId, @Param("missionTab") String missionTab, @Param("param2") boolean param2);

	@ServiceMethod("4492")
	InfiltrateSpiesEntity infiltrateSpies(@Param("missionId") int missionId);
}
