/*
 * Declares the requests behind the mission lists: loading one's own, the alliance's or an ally's
 * missions, loading a mission's details, and finishing a mission at once. List loads and finish
 * calls return MissionsPersonalEntity, and detail loads return MissionDetailsEntity. The two
 * finish calls take the same missionId and missionTab pair under separate @ServiceMethod values.
 */
package org.pelrirel.android.v6.mvc.service.missions.details;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionDetailsEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the missions personal screen; each method is one request.
 */
public interface MissionsPersonalService extends AsyncService {

	@ServiceMethod("4297")
	MissionsPersonalEntity loadPersonalMissions();

	@ServiceMethod("4298")
	MissionsPersonalEntity loadAllianceMissions();

	@ServiceMethod("4299")
	MissionDetailsEntity loadAllyMissionDetails(@Param("userId") int userId, @Param("id") int id);

	@ServiceMethod("4300")
	MissionDetailsEntity loadMissionDetails(@Param("id") int id);

	@ServiceMethod("4301")
	MissionsPersonalEntity finishNowReturingMission(@Param("missionId") int missionId, @Param("missionTab") String missionTab);

	@ServiceMethod("4302")
	MissionsPersonalEntity finishNowMission(@Param("missionId") int missionId, @Param("missionTab") String missionTab);

	@ServiceMethod("4303")
	MissionsPersonalEntity loadAllyMissions(@Param("userId") int userId);

	/**
	 * One old params of the server data.
	 */
	public static class OldParams implements Serializable {

		/**
		 * OldParams holds no other field, so an instance carries nothing but its type.
		 * GeneralGovernorTabAsyncService.useItem takes the OldParams of the inventory package, not
		 * this one.
		 */
		private static final long serialVersionUID = 1L;
	}
}
