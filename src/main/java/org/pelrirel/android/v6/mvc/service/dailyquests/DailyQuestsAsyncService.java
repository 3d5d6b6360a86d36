package org.pelrirel.android.v6.mvc.service.dailyquests;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import java.util.ArrayList;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the daily quests screen; each method is one request.
 */
public interface DailyQuestsAsyncService extends AsyncService {

	@ServiceMethod("4136")
	DailyQuestsEntity load();

	@ServiceMethod("4137")
	DailyQuestsEntity finishAll(@Param("firstItem") ImperialItem firstItem, @Param("param1") int param1);

	@ServiceMethod("4138")
	DailyQuestsEntity claimAllPrizes();

	@ServiceMethod("4139")
	DailyQuestsEntity claimPrize(@Param("prizeId") long prizeId);

	/**
	 * The same fast buy as ImperialItemsAsyncService.fastBuy; the answer carries the refreshed
	 * items for the daily quests screen.
	 */
	@ServiceMethod("4341")
	ImperialItemsBaseEntity fastBuy(@Param("type") int type, @Param("param1") int param1, @Param("itemQuantity") int itemQuantity, @Param("itemsTypes") ArrayList<Integer> itemsTypes);
}
