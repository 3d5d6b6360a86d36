package org.pelrirel.android.v6.mvc.service.alliance.polls;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the alliance polls archive screen; each method is one request.
 */
public interface AlliancePollsArchiveAsyncService extends AsyncService {

	@ServiceMethod("4021")
	RequestResultEntity loadArchivePolls();

	@ServiceMethod("4022")
	RequestResultEntity loadSinglePoll(@Param("pollId") int pollId);
}
