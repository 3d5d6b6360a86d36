package org.pelrirel.android.v6.mvc.entity.alliance.wars;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the war battles data.
 */
public class WarBattlesEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One battles item of the server data.
	 */
	public static class BattlesItem implements Serializable {

		private static final long serialVersionUID = 1L;

		private int battleId;
		private String attackerName;
		private String defenderName;
		private boolean attackerWinner;
		private String date;
		private boolean ownAttack;
		private int defender;
		private int attacker;
		private int reportId;

		public int getBattleId() {
			return battleId;
		}

		public String getAttackerName() {
			return attackerName;
		}

		public String getDefenderName() {
			return defenderName;
		}

		public boolean isAttackerWinner() {
			return attackerWinner;
		}

		public String getDate() {
			return date;
		}

		public boolean isOwnAttack() {
			return ownAttack;
		}

		public int getDefender() {
			return defender;
		}

		public int getAttacker() {
			return attacker;
		}

		public int getReportId() {
			return reportId;
		}
	}
}
