/*
 * Adds the wave timetable and the war-income state to the shared nomads fields. It holds an array
 * of Wave entries, each with a number and date and time strings, plus the current wave number, a
 * WarIncome with wood, iron and a time-left counter, and two texts about war income. Values pass
 * through plain getters and setters with no checks and no copying.
 */
package org.pelrirel.android.v6.mvc.entity.nomads;

import java.io.Serializable;

/**
 * Server answer with the nomads schedule data.
 */
public class NomadsScheduleEntity extends NomadsAbstractEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One wave of the server data.
	 */
	public static class Wave implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * A wave's own number, kept apart from currentWave; nothing here matches one to the other.
		 */
		private int number;

		public int getNumber() {
			return number;
		}

		public void setNumber(int number) {
			this.number = number;
		}

		/**
		 * date and time are stored as separate strings, so nothing here combines or parses them.
		 */
		private String date;

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		private String time;

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}
	}

	/**
	 * The war income waiting to be claimed: wood and iron, and the seconds until it can be taken.
	 */
	public static class WarIncome implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Wood and iron are long, so amounts above the int maximum still fit.
		 */
		private long wood;
		private long iron;
		/**
		 * WarIncome's own counter, separate from the timeLeft inherited from NomadsAbstractEntity.
		 */
		private int timeLeft;

		public long getWood() {
			return wood;
		}

		public void setWood(long wood) {
			this.wood = wood;
		}

		public long getIron() {
			return iron;
		}

		public void setIron(long iron) {
			this.iron = iron;
		}

		public int getTimeLeft() {
			return timeLeft;
		}

		public void setTimeLeft(int timeLeft) {
			this.timeLeft = timeLeft;
		}
	}

	/**
	 * null until setWarIncome runs, so getWarIncome callers must handle null.
	 */
	private WarIncome warIncome;

	public WarIncome getWarIncome() {
		return warIncome;
	}

	public void setWarIncome(WarIncome warIncome) {
		this.warIncome = warIncome;
	}

	private String warIncomeInfo;

	public String getWarIncomeInfo() {
		return warIncomeInfo;
	}

	public void setWarIncomeInfo(String warIncomeInfo) {
		this.warIncomeInfo = warIncomeInfo;
	}

	private int currentWave;

	public int getCurrentWave() {
		return currentWave;
	}

	public void setCurrentWave(int currentWave) {
		this.currentWave = currentWave;
	}

	/**
	 * getWaves returns this array reference itself; it may be null or empty.
	 */
	private Wave[] waves;

	public Wave[] getWaves() {
		return waves;
	}

	public void setWaves(Wave[] waves) {
		this.waves = waves;
	}

	private String warIncomeRules;

	public String getWarIncomeRules() {
		return warIncomeRules;
	}

	public void setWarIncomeRules(String warIncomeRules) {
		this.warIncomeRules = warIncomeRules;
	}
}
