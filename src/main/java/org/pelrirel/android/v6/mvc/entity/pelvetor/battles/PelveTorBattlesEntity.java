/*
 * Holds one page of battle records, a flag saying whether that page is the last, and two daily
 * attack counters. Each BattlesItem gives both sides' names, which side won, a date string, a
 * report id and its own id. The counters are AttacksInfo objects, read back through the barbarian
 * and NPC getters. No setter or getter checks its input, so null arrays or counters pass through
 * as given.
 */
package org.pelrirel.android.v6.mvc.entity.pelvetor.battles;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PelveTorBattlesEntity extends BaseEntity {

	private static final long serialVersionUID = -1284835653640809751L;

	public BattlesItem[] battles;
	/**
	 * True when this page is the final one; it stays false until setLastPage is called.
	 */
	public boolean isLastPage;

	public static class BattlesItem implements Serializable {

		private static final long serialVersionUID = 8811660871416902897L;

		public String attacker;
		public String defender;
		/**
		 * True when the attacking side won, false otherwise; it is written by setAttackerWinner
		 * and read by isAttackerWinner().
		 */
		public boolean isAttackerWinner;
		/**
		 * Kept as the raw string, so no date parsing or format check happens here.
		 */
		public String date;
		public int reportId;
		public int id;

		public void setId(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}

		public void setAttacker(String attacker) {
			this.attacker = attacker;
		}

		public String getAttacker() {
			return attacker;
		}

		public void setDefender(String defender) {
			this.defender = defender;
		}

		public String getDefender() {
			return defender;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getDate() {
			return date;
		}

		public void setReportId(int reportId) {
			this.reportId = reportId;
		}

		public int getReportId() {
			return reportId;
		}

		public void setAttackerWinner(boolean isAttackerWinner) {
			this.isAttackerWinner = isAttackerWinner;
		}

		public boolean isAttackerWinner() {
			return isAttackerWinner;
		}
	}

	public BattlesItem[] getBattles() {
		return battles;
	}

	public void setLastPage(boolean isLastPage) {
		this.isLastPage = isLastPage;
	}

	public boolean isLastPage() {
		return isLastPage;
	}

	public void setBattles(BattlesItem[] battles) {
		this.battles = battles;
	}

	/**
	 * Attacks made against a kind of target today: how many, and the daily limit.
	 */
	public static class AttacksInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Both counts start at zero, and no check ties current to max.
		 */
		private int max;
		private int current;

		public void setMax(int max) {
			this.max = max;
		}

		public void setCurrent(int current) {
			this.current = current;
		}

		/** Attacks made so far (the server's "current"). */
		public int getAttacks() {
			return current;
		}

		/** The daily limit (the server's "max"). */
		public int getLimit() {
			return max;
		}
	}

	/** Attacks on barbarian camps (the server's "campAttacks"). */
	private AttacksInfo campAttacks;
	/** Attacks on NPC holdings (the server's "npcAttacks"). */
	private AttacksInfo npcAttacks;

	public void setCampAttacks(AttacksInfo campAttacks) {
		this.campAttacks = campAttacks;
	}

	public void setNpcAttacks(AttacksInfo npcAttacks) {
		this.npcAttacks = npcAttacks;
	}

	/**
	 * Returns the camp counter itself, so barbarian info and camp attacks are one object, null
	 * until setCampAttacks runs.
	 */
	public AttacksInfo getBarbariansInfo() {
		return campAttacks;
	}

	public AttacksInfo getNpcInfo() {
		return npcAttacks;
	}
}
