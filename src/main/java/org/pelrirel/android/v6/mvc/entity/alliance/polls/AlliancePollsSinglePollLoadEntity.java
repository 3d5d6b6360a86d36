package org.pelrirel.android.v6.mvc.entity.alliance.polls;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the alliance polls single poll load data.
 */
public class AlliancePollsSinglePollLoadEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String question;
	private int votingSystem;
	private Object[] answers;
	private int pollType;

	public String getQuestion() {
		return question;
	}

	public int getVotingSystem() {
		return votingSystem;
	}

	public Object[] getAnswers() {
		return answers;
	}

	public int getPollType() {
		return pollType;
	}

	/**
	 * One answers item of the server data.
	 */
	public static class AnswersItem implements Serializable {

		private static final long serialVersionUID = 1L;

		private int votes;
		private int percent;
		private String text;

		public int getVotes() {
			return votes;
		}

		public int getPercent() {
			return percent;
		}

		public String getText() {
			return text;
		}
	}
}
