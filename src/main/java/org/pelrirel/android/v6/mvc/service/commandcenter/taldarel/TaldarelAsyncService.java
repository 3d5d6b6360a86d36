/*
 * Declares three capitulation calls: loading the current state, loading its history, and
 * capitulating given a player id. Loading and capitulating answer with TaldarelEntity, and the
 * history answers with its own entity, so a capitulation returns the same shape as the first load.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.taldarel;

import org.pelrirel.android.v6.mvc.entity.commandcenter.taldarel.TaldarelEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.taldarel.TaldarelHistoryEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the taldarel screen; each method is one request.
 */
public interface TaldarelAsyncService extends AsyncService {

	@ServiceMethod("4122")
	TaldarelEntity capitulateLoad();

	@ServiceMethod("4379")
	TaldarelHistoryEntity capitulateHistoryLoad();

	@ServiceMethod("4687")
	TaldarelEntity capitulate(@Param("playerId") int playerId);
}
