/*
 * Declares the temple requests: loading the history, the chests and the gifts for a choice,
 * choosing a gift, and opening a chest. loadGifts and openChest answer with the same
 * TempleChestsEntity as loadChest, while chooseGift returns its own TempleChooseGiftEntity.
 */
package org.pelrirel.android.v6.mvc.service.temple;

import org.pelrirel.android.v6.mvc.entity.temple.TempleChestsEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChooseGiftEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleHistoryEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the temple screen; each method is one request.
 */
public interface TempleAsyncSevice extends AsyncService {

	@ServiceMethod("4349")
	TempleHistoryEntity loadHistory();

	@ServiceMethod("4350")
	TempleChestsEntity loadChest();

	@ServiceMethod("4577")
	TempleChestsEntity loadGifts(@Param("id_chooseGift") int id_chooseGift, @Param("option") String option);

	@ServiceMethod("4578")
	TempleChooseGiftEntity chooseGift(@Param("id") int id);

	/**
	 * key is a boolean sent along with the chest id.
	 */
	@ServiceMethod("4579")
	TempleChestsEntity openChest(@Param("id") int id, @Param("key") boolean key);
}
