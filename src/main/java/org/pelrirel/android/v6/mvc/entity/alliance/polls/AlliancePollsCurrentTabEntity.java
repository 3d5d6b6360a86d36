/*
 * Holds one server answer for the alliance polls current tab: whether the user may create a poll,
 * the current Poll with its counts, rewards and rights, and the question text with its AnswersItem
 * choices. Accessors do not always share a field. setExpired and setUserVoted write isExpired and
 * isUserVoted, while hasVoted() and isFinished() read the private hasVoted and finished fields.
 * The nested types implement Serializable so that the objects the entity holds can be written out
 * with it.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.polls;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the alliance polls current tab data.
 */
public class AlliancePollsCurrentTabEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Has a setter but no getter, so readers take it from this public field. It is separate from
	 * the private canCreatePoll that canCreatePoll() returns.
	 */
	public boolean hasRightsToCreate;
	/**
	 * Also setter-only. It is distinct from the private votingSystem and pollType returned by
	 * getVotingSystem and getPollType.
	 */
	public int voteType;
	public Poll poll;
	public String question;
	/**
	 * getAnswers returns this array itself, not a copy, so changing its items changes the entity.
	 * It stays null until setAnswers runs or the field is assigned.
	 */
	public AnswersItem[] answers;
	private int votingSystem;
	private int pollType;
	private boolean canCreatePoll;

	public AnswersItem[] getAnswers() {
		return answers;
	}

	public int getVotingSystem() {
		return votingSystem;
	}

	public Poll getPoll() {
		return poll;
	}

	public String getQuestion() {
		return question;
	}

	public int getPollType() {
		return pollType;
	}

	public boolean canCreatePoll() {
		return canCreatePoll;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setAnswers(AnswersItem[] answers) {
		this.answers = answers;
	}

	public void setVoteType(int voteType) {
		this.voteType = voteType;
	}

	public void setHasRightsToCreate(boolean hasRightsToCreate) {
		this.hasRightsToCreate = hasRightsToCreate;
	}

	public void setPoll(Poll poll) {
		this.poll = poll;
	}

	/**
	 * One poll of the server data.
	 */
	public static class Poll implements Serializable {

		private static final long serialVersionUID = 1L;

		public boolean isExpired;
		/**
		 * Written by setUserVoted. hasVoted() reads the private hasVoted field instead, so the two
		 * flags are kept apart.
		 */
		public boolean isUserVoted;
		/**
		 * Written by setMembersVotedCount and read only as a public field. getVotedCount and
		 * getVotersCount return the private votedCount and votersCount.
		 */
		public int membersVotedCount;
		public int totalMemberCount;
		public int duration;
		public boolean hasRightsToRemove;
		private boolean finished;
		private int votedCount;
		private int totalCount;
		private int timeLeft;
		private int votesCount;
		private int votersCount;
		private boolean hasVoted;
		private boolean canRemove;
		/**
		 * An int here, unlike the String question on the outer entity. Likewise answers below is
		 * an int count, not the AnswersItem array.
		 */
		private int question;
		private int type;
		private int answerMode;
		private int answers;
		private int diamondReward;
		private int goldReward;
		private int maxChars;
		private int results;
		private int id;
		private boolean expired;
		private boolean userVoted;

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

		public int getQuestion() {
			return question;
		}

		public int getType() {
			return type;
		}

		public int getAnswerMode() {
			return answerMode;
		}

		public int getAnswers() {
			return answers;
		}

		public int getDiamondReward() {
			return diamondReward;
		}

		public int getGoldReward() {
			return goldReward;
		}

		public int getMaxChars() {
			return maxChars;
		}

		public int getResults() {
			return results;
		}

		public int getId() {
			return id;
		}

		public void setDuration(int duration) {
			this.duration = duration;
		}

		public void setExpired(boolean expired) {
			this.isExpired = expired;
		}

		public void setHasRightsToRemove(boolean hasRightsToRemove) {
			this.hasRightsToRemove = hasRightsToRemove;
		}

		public void setMembersVotedCount(int membersVotedCount) {
			this.membersVotedCount = membersVotedCount;
		}

		public void setTotalMemberCount(int totalMemberCount) {
			this.totalMemberCount = totalMemberCount;
		}

		public void setUserVoted(boolean userVoted) {
			this.isUserVoted = userVoted;
		}
	}

	/**
	 * One answers item of the server data.
	 */
	public static class AnswersItem implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * setVoteCount writes this field, while getVotes returns the private votes field.
		 */
		public int voteCount;
		public int id;
		public String text;
		public int percent;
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

		public void setId(int id) {
			this.id = id;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setVoteCount(int voteCount) {
			this.voteCount = voteCount;
		}

		public void setPercent(int percent) {
			this.percent = percent;
		}
	}
}
