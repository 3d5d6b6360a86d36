/*
 * Holds the rewards screen: a special reward text, then the weekly reward bands with their title
 * and description, then the daily bands with theirs. All seven values are final, set once by the
 * constructor and returned by one getter each.
 */
package org.pelrirel.android.v6.mvc.entity.dorviDex;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the dorvi dex rewards: the weekly and daily rewards by rank.
 */
public class DorviDexRewardsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private final String specialRewardDescription;
	/**
	 * Each DorviDexReward covers one rank band; the array keeps the order passed to the
	 * constructor and is neither copied nor sorted.
	 */
	private final DorviDexReward[] weekly;
	private final String weeklyTitle;
	private final String weeklyDescription;
	private final DorviDexReward[] daily;
	private final String dailyTitle;
	private final String dailyDescription;

	/**
	 * Parameters run special text, weekly array, weekly title, weekly description, then the same
	 * three for daily; title and description are adjacent Strings, so swapping them still
	 * compiles.
	 */
	public DorviDexRewardsEntity(String specialRewardDescription, DorviDexReward[] weekly,
			String weeklyTitle, String weeklyDescription, DorviDexReward[] daily, String dailyTitle,
			String dailyDescription) {
		this.specialRewardDescription = specialRewardDescription;
		this.weekly = weekly;
		this.weeklyTitle = weeklyTitle;
		this.weeklyDescription = weeklyDescription;
		this.daily = daily;
		this.dailyTitle = dailyTitle;
		this.dailyDescription = dailyDescription;
	}

	public String getSpecialRewardDescription() {
		return specialRewardDescription;
	}

	public DorviDexReward[] getWeekly() {
		return weekly;
	}

	public String getWeeklyTitle() {
		return weeklyTitle;
	}

	public String getWeeklyDescription() {
		return weeklyDescription;
	}

	public DorviDexReward[] getDaily() {
		return daily;
	}

	public String getDailyTitle() {
		return dailyTitle;
	}

	public String getDailyDescription() {
		return dailyDescription;
	}
}
