/*
 * Three level-up requests, each keyed by a service id string and sending its arguments under the
 * @Param names; every one targets a person by personId and answers with a LevelUpEntity.
 */
package org.pelrirel.android.v6.mvc.service.meldenor.profile;

import org.pelrirel.android.v6.mvc.entity.meldenor.profile.LevelUpEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the level up screen; each method is one request.
 */
public interface LevelUpAsyncService extends AsyncService {

	@ServiceMethod("4272")
	LevelUpEntity load(@Param("personId") int personId, @Param("tabType") int tabType);

	@ServiceMethod("4466")
	LevelUpEntity offerNew(@Param("personId") int personId, @Param("start") int start);

	/**
	 * skill and levelUpType go as plain ints beside personId, and the answer is the same entity
	 * type that load returns.
	 */
	@ServiceMethod("4467")
	LevelUpEntity chooseSkill(@Param("personId") int personId, @Param("skill") int skill, @Param("levelUpType") int levelUpType);
}
