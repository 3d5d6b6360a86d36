package org.pelrirel.android.v6.mvc.service.dorviDex;

import org.pelrirel.android.v6.mvc.entity.dorviDex.DorviDexRankingEntity;
import org.pelrirel.android.v6.mvc.entity.dorviDex.DorviDexRewardsEntity;
import org.pelrirel.android.v6.mvc.entity.dorviDex.DorviDexBattleHistoryEntity;
import org.pelrirel.android.v6.mvc.entity.dorviDex.DorviDexAttackEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the dorvi dex screen; each method is one request.
 */
public interface DorviDexService extends AsyncService {

	@ServiceMethod("4141")
	DorviDexAttackEntity loadAttackTab();

	@ServiceMethod("4800")
	DorviDexBattleHistoryEntity loadBattleHistoryTab(@Param("page") int page);

	@ServiceMethod("4801")
	DorviDexRewardsEntity loadRewardsTab();

	/**
	 * A null page asks for the page that holds the player's own rank.
	 */
	@ServiceMethod("4802")
	DorviDexRankingEntity loadRankingTab(@Param("page") Integer page);

	/**
	 * Buys one more cave attack with diamonds.
	 */
	@ServiceMethod("4824")
	RequestResultEntity buyAttack();

	/**
	 * Takes the won daily and weekly rewards; the answer is the attack tab again.
	 */
	@ServiceMethod("4825")
	DorviDexAttackEntity takeReward(@Param("action") String action);
}
