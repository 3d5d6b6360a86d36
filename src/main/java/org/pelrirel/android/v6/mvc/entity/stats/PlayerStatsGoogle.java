/*
 * Holds ten per-player statistic values as public ints with setters: session length and count,
 * purchases, days since last play, percentiles, probabilities and predicted spend over the next 28
 * days.
 */
package org.pelrirel.android.v6.mvc.entity.stats;

import java.io.Serializable;

/**
 * One player stats google of the server data.
 */
public class PlayerStatsGoogle implements Serializable {

	public int averageSessionLength;
	/**
	 * The probability fields are ints, so a fractional probability has to be scaled or rounded
	 * before it is set. No range is enforced.
	 */
	public int churnProbability;
	public int daysSinceLastPlayed;
	public int highSpenderProbability;
	public int numberOfPurchases;
	public int numberOfSessions;
	public int sessionPercentile;
	public int spendPercentile;
	public int spendProbability;
	/**
	 * No field is derived from another, and each setter writes only its own value.
	 */
	public int totalSpendNext28Days;

	public void setAverageSessionLength(int averageSessionLength) {
		this.averageSessionLength = averageSessionLength;
	}

	public void setChurnProbability(int churnProbability) {
		this.churnProbability = churnProbability;
	}

	public void setDaysSinceLastPlayed(int daysSinceLastPlayed) {
		this.daysSinceLastPlayed = daysSinceLastPlayed;
	}

	public void setHighSpenderProbability(int highSpenderProbability) {
		this.highSpenderProbability = highSpenderProbability;
	}

	public void setNumberOfPurchases(int numberOfPurchases) {
		this.numberOfPurchases = numberOfPurchases;
	}

	public void setNumberOfSessions(int numberOfSessions) {
		this.numberOfSessions = numberOfSessions;
	}

	public void setSessionPercentile(int sessionPercentile) {
		this.sessionPercentile = sessionPercentile;
	}

	public void setSpendPercentile(int spendPercentile) {
		this.spendPercentile = spendPercentile;
	}

	public void setSpendProbability(int spendProbability) {
		this.spendProbability = spendProbability;
	}

	public void setTotalSpendNext28Days(int totalSpendNext28Days) {
		this.totalSpendNext28Days = totalSpendNext28Days;
	}
}
