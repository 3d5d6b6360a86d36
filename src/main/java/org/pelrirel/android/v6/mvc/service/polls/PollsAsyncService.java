package org.pelrirel.android.v6.mvc.service.polls;

import org.pelrirel.android.v6.mvc.entity.polls.PollsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the polls screen; each method is one request.
 */
public interface PollsAsyncService extends AsyncService {

	@ServiceMethod("4308")
	PollsEntity loadPolls();

	@ServiceMethod("4504")
	PollsEntity sendAnswer(@Param("type") int type, @Param("pollId") int pollId, @Param("answer") String answer);

	/**
	 * The same answer request for a choice poll: the indexes of the chosen answers.
	 */
	@ServiceMethod("4504")
	PollsEntity sendAnswer(@Param("type") int type, @Param("pollId") int pollId, @Param("answer") Integer[] answers);

	@ServiceMethod("4505")
	PollsEntity receiveReward();
}
