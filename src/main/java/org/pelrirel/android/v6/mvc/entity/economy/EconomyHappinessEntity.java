/*
 * Holds the happiness answer: current and maximum happiness, the 24-hour balance, the average, the
 * time left and two lists of modifiers. The deserializer fills each field through its setter, and
 * the economy view reads the values through the getters. Both nested modifier types implement
 * EconomyHappinessView.HappinessModifier, so the view can render daily and today rows through one
 * interface. Each row gives its text as the label and its int value unchanged.
 */
package org.pelrirel.android.v6.mvc.entity.economy;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.view.economy.EconomyHappinessView;

/**
 * Server answer with the economy happiness data.
 */
public class EconomyHappinessEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public DailyModifiersItem[] dailyModifiers;
	public TodayModifiersItem[] todayModifiers;
	public int currentHappiness;
	public int maxHappiness;
	/**
	 * Kept apart from currentHappiness; nothing here adds it to the current value or caps it at
	 * maxHappiness.
	 */
	public int happinessBalanceFor24h;
	/**
	 * The only floating-point value here. The shown code neither rounds it nor derives it from the
	 * other fields, so it stays exactly as the answer gave it.
	 */
	public double averageHappiness;
	public int timeLeft;

	public void setCurrentHappiness(int currentHappiness) {
		this.currentHappiness = currentHappiness;
	}

	public void setMaxHappiness(int maxHappiness) {
		this.maxHappiness = maxHappiness;
	}

	public void setHappinessBalanceFor24h(int happinessBalanceFor24h) {
		this.happinessBalanceFor24h = happinessBalanceFor24h;
	}

	public void setAverageHappiness(double averageHappiness) {
		this.averageHappiness = averageHappiness;
	}

	public void setTimeLeft(int timeLeft) {
		this.timeLeft = timeLeft;
	}

	public void setDailyModifiers(DailyModifiersItem[] dailyModifiers) {
		this.dailyModifiers = dailyModifiers;
	}

	public void setTodayModifiers(TodayModifiersItem[] todayModifiers) {
		this.todayModifiers = todayModifiers;
	}

	/**
	 * One daily modifiers item of the server data.
	 */
	public static class DailyModifiersItem implements Serializable, EconomyHappinessView.HappinessModifier {

		private static final long serialVersionUID = 1L;

		private String text;
		private int value;

		public void setText(String text) {
			this.text = text;
		}

		public void setValue(int value) {
			this.value = value;
		}

		@Override
		public String getLabel() {
			// Exposes the answer's text field as the label, so a row with no text yields a null
			// label.
			return text;
		}

		@Override
		public int getValue() {
			return value;
		}
	}

	/**
	 * One today modifiers item of the server data.
	 */
	public static class TodayModifiersItem implements Serializable, EconomyHappinessView.HappinessModifier {

		private static final long serialVersionUID = 1L;

		private String text;
		private int value;

		public void setText(String text) {
			this.text = text;
		}

		public void setValue(int value) {
			this.value = value;
		}

		@Override
		public String getLabel() {
			return text;
		}

		@Override
		public int getValue() {
			return value;
		}
	}

	public double getAverageHappiness() {
		return averageHappiness;
	}

	public DailyModifiersItem[] getDailyModifiers() {
		return dailyModifiers;
	}

	public int getMaxHappiness() {
		return maxHappiness;
	}

	public TodayModifiersItem[] getTodayModifiers() {
		return todayModifiers;
	}

	public int getCurrentHappiness() {
		return currentHappiness;
	}

	public int getHappinessBalanceFor24h() {
		return happinessBalanceFor24h;
	}

	public int getTimeLeft() {
		return timeLeft;
	}
}
