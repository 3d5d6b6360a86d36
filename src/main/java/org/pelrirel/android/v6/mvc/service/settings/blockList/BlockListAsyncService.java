package org.pelrirel.android.v6.mvc.service.settings.blockList;

import org.pelrirel.android.v6.mvc.entity.settings.blocklist.BlockListEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the block list screen; each method is one request.
 */
public interface BlockListAsyncService extends AsyncService {

	@ServiceMethod("4335")
	BlockListEntity loadBlockList();

	@ServiceMethod("4336")
	BlockListEntity deleteBlockedPlayer(@Param("playerId") int playerId);
}
