package org.pelrirel.android.v6.mvc.entity.alliance.polls;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the alliance polls current tab data.
 */
public class AlliancePollsCurrentTabEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private Object[] answers;
	private int votingSystem;
	private AlliancePollsCurrentTabEntity.Poll poll;
	private int question;
	private int pollType;
	private boolean canCreatePoll;

	public Object[] getAnswers() {
		return answers;
	}

	public int getVotingSystem() {
		return votingSystem;
	}

	public AlliancePollsCurrentTabEntity.Poll getPoll() {
		return poll;
	}

	public int getQuestion() {
		return question;
	}

	public int getPollType() {
		return pollType;
	}

	public boolean canCreatePoll() {
		return canCreatePoll;
	}

	/**
	 * One poll of the server data.
	 */
	public static class Poll implements Serializable {

		private static final long serialVersionUID = 1L;

		private boolean finished;
		private int votedCount;
		private int totalCount;
		private int timeLeft;
		private int votesCount;
		private int votersCount;
		private boolean hasVoted;
		private boolean canRemove;

		public boolean isFinished() {
			return finished;
		}

		public int getVotedCount() {
			return votedCount;
		}

		public int getTotalCount() {
			return totalCount;
		}

		public int getTimeLeft() {
			return timeLeft;
		}

		public int getVotesCount() {
			return votesCount;
		}

		public int getVotersCount() {
			return votersCount;
		}

		public boolean hasVoted() {
			return hasVoted;
		}

		public boolean canRemove() {
			return canRemove;
		}
	}

	/**
	 * One answers item of the server data.
	 */
	public static class AnswersItem implements Serializable {

		private static final long serialVersionUID = 1L;

		private int id;
		private String text;
		private int percent;
		private int votes;

		public int getId() {
			return id;
		}

		public String getText() {
			return text;
		}

		public int getPercent() {
			return percent;
		}

		public int getVotes() {
			return votes;
		}
	}
}
