package org.pelrirel.android.v6.mvc.service.nomads;

import org.pelrirel.android.v6.mvc.entity.nomads.NomadsMainRankingEntity;
import org.pelrirel.android.v6.mvc.entity.nomads.NomadsRewardsEntity;
import org.pelrirel.android.v6.mvc.entity.nomads.NomadsRulesEntity;
import org.pelrirel.android.v6.mvc.entity.nomads.NomadsScheduleEntity;
import org.pelrirel.android.v6.mvc.entity.nomads.NomadsSpecialRankingEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the nomads screen; each method is one request.
 */
public interface NomadsAsyncService extends AsyncService {

	@ServiceMethod("4780")
	NomadsRulesEntity loadNomadsRules();

	@ServiceMethod("4781")
	NomadsRewardsEntity loadNomadsRewards();

	@ServiceMethod("4782")
	NomadsScheduleEntity loadNomadsSchedule();

	/**
	 * First page of the main ranking.
	 */
	@ServiceMethod("4783")
	NomadsMainRankingEntity loadMainRanking();

	@ServiceMethod("4783")
	NomadsMainRankingEntity loadMainRanking(@Param("page") int page);

	/**
	 * type names the special ranking (e.g. "raider").
	 */
	@ServiceMethod("4784")
	NomadsSpecialRankingEntity loadSpecialRanking(@Param("page") int page, @Param("type") String type);

	/**
	 * Registers the player in the nomads realm; the answer is the village there.
	 */
	@ServiceMethod("4785")
	VillageEntity registerInNomadsRealm(@Param("realmId") int realmId);

	/**
	 * Claims the war income; the answer is the refreshed schedule with the war income.
	 */
	@ServiceMethod("4786")
	NomadsScheduleEntity claimWarIncome();
}
