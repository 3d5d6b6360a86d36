/*
 * Two requests for the alliance poll archive: one loads the archive tab, the other loads a single
 * poll by its id, and each answers with its own entity type.
 */
package org.pelrirel.android.v6.mvc.service.alliance.polls;

import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsArchiveTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsSinglePollLoadEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the alliance polls archive screen; each method is one request.
 */
public interface AlliancePollsArchiveAsyncService extends AsyncService {

	@ServiceMethod("4021")
	AlliancePollsArchiveTabEntity loadArchivePolls();

	@ServiceMethod("4022")
	AlliancePollsSinglePollLoadEntity loadSinglePoll(@Param("pollId") int pollId);
}
