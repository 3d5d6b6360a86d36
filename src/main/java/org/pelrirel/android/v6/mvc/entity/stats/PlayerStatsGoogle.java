package org.pelrirel.android.v6.mvc.entity.stats;

import java.io.Serializable;

/**
 * One player stats google of the server data.
 */
public class PlayerStatsGoogle implements Serializable {

	public int averageSessionLength;
	public int churnProbability;
	public int daysSinceLastPlayed;
	public int highSpenderProbability;
	public int numberOfPurchases;
	public int numberOfSessions;
	public int sessionPercentile;
	public int spendPercentile;
	public int spendProbability;
	public int totalSpendNext28Days;
}
