package org.pelrirel.android.v6.mvc.entity.polls;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PollsEntity extends BaseEntity {

	private static final long serialVersionUID = -8404800720848648973L;

	/**
	 * hasResults is a separate flag from the results array, so check the array for null as well.
	 */
	public boolean hasResults;
	public boolean isEmailConfirmed;
	public int buttonType;
	public String message;
	public Poll poll;

	public static class Poll implements Serializable {

		private static final long serialVersionUID = 5680770477733013914L;

		public int id;
		public int type;
		/**
		 * Results pair a value with a text, while answers pair an id with a text.
		 */
		public Results[] results;
		public String question;
		public int rewardGold;
		public int rewardDiamond;
		public int openPollMaxSymbols;
		public Answers[] answers;
		public int answersType;

		public static class Results implements Serializable {

			private static final long serialVersionUID = 997952565749104433L;
			public int value;
			public String text;
		}

		public static class Answers implements Serializable {

			private static final long serialVersionUID = 6277327048788714476L;
			public int id;
			public String text;
		}
	}

	public String getMessage() {
		return message;
	}

	public Poll getPoll() {
		return poll;
	}
}
