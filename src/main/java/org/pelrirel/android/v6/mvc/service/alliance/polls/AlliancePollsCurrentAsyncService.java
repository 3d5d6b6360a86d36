/*
 * Declares the alliance poll requests: loading the current polls, removing one, voting and
 * creating a poll. No call shares state with another. Each call's server method number comes from
 * its ServiceMethod value, and each argument is sent under its Param key. A new poll's answers
 * travel as an array of Items, and each Items holds only its answer text.
 */
package org.pelrirel.android.v6.mvc.service.alliance.polls;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsCurrentTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsSinglePollLoadEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the alliance polls current screen; each method is one request.
 */
public interface AlliancePollsCurrentAsyncService extends AsyncService {

	@ServiceMethod("4023")
	AlliancePollsCurrentTabEntity loadCurrentPolls();

	@ServiceMethod("4024")
	RequestResultEntity remove();

	@ServiceMethod("4025")
	RequestResultEntity vote(@Param("selectedAnswerId") Integer selectedAnswerId);

	/**
	 * The answers are sent under the key "array", one Items per answer, in the order the caller
	 * gives them; voteBy and duration go as plain ints.
	 */
	@ServiceMethod("4354")
	AlliancePollsSinglePollLoadEntity createPoll(@Param("question") String question, @Param("array") Items[] array, @Param("voteBy") int voteBy, @Param("duration") int duration);

	/**
	 * One answer of a new poll, sent as its text.
	 */
	public static class Items implements Serializable {

		private static final long serialVersionUID = 1L;

		private final String answer;

		public Items(String answer) {
			this.answer = answer;
		}
	}
}
