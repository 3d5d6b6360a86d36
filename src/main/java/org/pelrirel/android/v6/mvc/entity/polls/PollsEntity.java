/*
 * Carries a poll response. It holds flags for results, email confirmation and a diamond reward,
 * plus a button type, a message and one Poll. The Poll holds a question, answer options, result
 * rows and gold and diamond rewards. Every field is public and also has a setter, but only
 * message, poll and showDiamondReward have getters.
 */
package org.pelrirel.android.v6.mvc.entity.polls;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PollsEntity extends BaseEntity {

	private static final long serialVersionUID = -8404800720848648973L;

	public boolean hasResults;
	public boolean isEmailConfirmed;
	public int buttonType;
	public String message;
	/**
	 * getPoll returns this without a check, so it is null until set, and callers must handle a
	 * missing poll.
	 */
	public Poll poll;

	public static class Poll implements Serializable {

		private static final long serialVersionUID = 5680770477733013914L;

		public int id;
		public int type;
		public Results[] results;
		public String question;
		public int rewardGold;
		public int rewardDiamond;
		/**
		 * Stored as given, and no range or sign is enforced here.
		 */
		public int openPollMaxSymbols;
		public Answers[] answers;
		public int answersType;

		/**
		 * Each row pairs a text with an int value. Nothing here links a row to an Answers id, so
		 * rows and answers match only by whatever order the source supplies.
		 */
		public static class Results implements Serializable {

			private static final long serialVersionUID = 997952565749104433L;
			public int value;
			public String text;

			public void setText(String text) {
				this.text = text;
			}

			public void setValue(int value) {
				this.value = value;
			}
		}

		/**
		 * Each option pairs an id with its text. Ids are not checked for duplicates.
		 */
		public static class Answers implements Serializable {

			private static final long serialVersionUID = 6277327048788714476L;
			public int id;
			public String text;

			public void setId(int id) {
				this.id = id;
			}

			public void setText(String text) {
				this.text = text;
			}
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setQuestion(String question) {
			this.question = question;
		}

		public void setOpenPollMaxSymbols(int openPollMaxSymbols) {
			this.openPollMaxSymbols = openPollMaxSymbols;
		}

		public void setAnswersType(int answersType) {
			this.answersType = answersType;
		}

		public void setAnswers(Answers[] answers) {
			this.answers = answers;
		}

		public void setResults(Results[] results) {
			this.results = results;
		}

		public void setRewardDiamond(int rewardDiamond) {
			this.rewardDiamond = rewardDiamond;
		}

		public void setRewardGold(int rewardGold) {
			this.rewardGold = rewardGold;
		}
	}

	public String getMessage() {
		return message;
	}

	public Poll getPoll() {
		return poll;
	}

	public void setHasResults(boolean hasResults) {
		this.hasResults = hasResults;
	}

	public void setButtonType(int buttonType) {
		this.buttonType = buttonType;
	}

	public void setEmailConfirmed(boolean isEmailConfirmed) {
		this.isEmailConfirmed = isEmailConfirmed;
	}

	public void setPoll(Poll poll) {
		this.poll = poll;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/** Whether the poll's diamond reward text is shown. */
	public boolean showDiamondReward;

	/**
	 * Reads only this flag, not poll.rewardDiamond. A poll can therefore carry a nonzero diamond
	 * reward while this returns false, and the reverse is also possible.
	 */
	public boolean shouldShowDiamondReward() {
		return showDiamondReward;
	}

	public void setShowDiamondReward(boolean showDiamondReward) {
		this.showDiamondReward = showDiamondReward;
	}
}
