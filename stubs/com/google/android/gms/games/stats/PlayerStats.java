/*
 * Stand-in for Google Play Games' com.google.android.gms.games.stats.PlayerStats (not served by the
 * registry), with both the plain and the shrunk build's short method names. Without sign-in no stats are
 * ever loaded.
 */
package com.google.android.gms.games.stats;

/**
 * Play statistics of the signed-in player (whole numbers, as the game keeps them).
 */
public class PlayerStats {
    /**
     * Every statistic is kept and returned as an int in this stub. In Play Games, PlayerStats is
     * an interface whose getters return float, except days since last played, number of purchases
     * and number of sessions, which are int there too.
     */
    private final int averageSessionLength;
    private final int churnProbability;
    private final int daysSinceLastPlayed;
    private final int highSpenderProbability;
    private final int numberOfPurchases;
    private final int numberOfSessions;
    private final int sessionPercentile;
    private final int spendPercentile;
    private final int spendProbability;
    private final int totalSpendNext28Days;

    public PlayerStats(int averageSessionLength, int churnProbability, int daysSinceLastPlayed,
                       int highSpenderProbability, int numberOfPurchases, int numberOfSessions,
                       int sessionPercentile, int spendPercentile, int spendProbability,
                       int totalSpendNext28Days) {
        this.averageSessionLength = averageSessionLength;
        this.churnProbability = churnProbability;
        this.daysSinceLastPlayed = daysSinceLastPlayed;
        this.highSpenderProbability = highSpenderProbability;
        this.numberOfPurchases = numberOfPurchases;
        this.numberOfSessions = numberOfSessions;
        this.sessionPercentile = sessionPercentile;
        this.spendPercentile = spendPercentile;
        this.spendProbability = spendProbability;
        this.totalSpendNext28Days = totalSpendNext28Days;
    }

    public int getAverageSessionLength() {
        return averageSessionLength;
    }

    public int getChurnProbability() {
        return churnProbability;
    }

    public int getDaysSinceLastPlayed() {
        return daysSinceLastPlayed;
    }

    public int getHighSpenderProbability() {
        return highSpenderProbability;
    }

    public int getNumberOfPurchases() {
        return numberOfPurchases;
    }

    public int getNumberOfSessions() {
        return numberOfSessions;
    }

    public int getSessionPercentile() {
        return sessionPercentile;
    }

    public int getSpendPercentile() {
        return spendPercentile;
    }

    public int getSpendProbability() {
        return spendProbability;
    }

    public int getTotalSpendNext28Days() {
        return totalSpendNext28Days;
    }

    /** Short names of the shrunk build, in the order above. */
    public int c4() {
        return averageSessionLength;
    }

    public int r0() {
        return churnProbability;
    }

    public int L3() {
        return daysSinceLastPlayed;
    }

    public int E3() {
        return highSpenderProbability;
    }

    public int k2() {
        return numberOfPurchases;
    }

    public int L0() {
        return numberOfSessions;
    }

    public int b2() {
        return sessionPercentile;
    }

    public int R0() {
        return spendPercentile;
    }

    public int h2() {
        return spendProbability;
    }

    public int n1() {
        return totalSpendNext28Days;
    }
}
