/*
 * Carries one loaded alliance poll. Its question and answer rows are read through getters on the
 * same public fields that the setters write, while votingSystem and pollType sit in private fields
 * that have getters only.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.polls;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the alliance polls single poll load data.
 */
public class AlliancePollsSinglePollLoadEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * setVoteType writes the public voteType, which is separate from the votingSystem that
	 * getVotingSystem returns.
	 */
	public int voteType;
	public String question;
	public AnswersItem[] answers;
	private int votingSystem;
	private int pollType;

	public String getQuestion() {
		return question;
	}

	public int getVotingSystem() {
		return votingSystem;
	}

	public AnswersItem[] getAnswers() {
		return answers;
	}

	public int getPollType() {
		return pollType;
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

	/**
	 * One answers item of the server data.
	 */
	public static class AnswersItem implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * This AnswersItem is a type of its own, distinct from the one in
		 * AlliancePollsCurrentTabEntity. setVoteCount writes voteCount while getVotes reads the
		 * private votes, and id has a setter but no getter.
		 */
		public int voteCount;
		public int id;
		public String text;
		public int percent;
		private int votes;

		public int getVotes() {
			return votes;
		}

		public int getPercent() {
			return percent;
		}

		public String getText() {
			return text;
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
