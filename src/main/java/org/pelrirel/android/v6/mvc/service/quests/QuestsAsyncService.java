package org.pelrirel.android.v6.mvc.service.quests;

import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the quests screen; each method is one request.
 */
public interface QuestsAsyncService extends AsyncService {

	@ServiceMethod("4321")
	QuestsEntity loadQuests();
}
