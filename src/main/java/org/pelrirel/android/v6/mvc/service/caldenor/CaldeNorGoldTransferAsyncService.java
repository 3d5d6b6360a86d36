/*
 * Declares the gold transfer requests: loading the screen, selecting an ally and sending gold.
 * selectAlly and sendGold send the same two keys, allyId and goldToSend, and differ only by method
 * number. All three calls answer with the transfer entity.
 */
package org.pelrirel.android.v6.mvc.service.caldenor;

import org.pelrirel.android.v6.mvc.entity.caldenor.CaldeNorGoldTransferEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the calde nor gold transfer screen; each method is one request.
 */
public interface CaldeNorGoldTransferAsyncService extends AsyncService {

	@ServiceMethod("4055")
	CaldeNorGoldTransferEntity sendGold(@Param("allyId") int allyId, @Param("goldToSend") int goldToSend);

	@ServiceMethod("4056")
	CaldeNorGoldTransferEntity selectAlly(@Param("allyId") int allyId, @Param("goldToSend") int goldToSend);

	@ServiceMethod("4057")
	CaldeNorGoldTransferEntity loadGoldTransfer();
}
