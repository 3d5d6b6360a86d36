/*
 * Holds the war battles answer: a last-page flag, an array of BattlesItem entries, and the enemy
 * alliance's name and id. Each battle stores names, a winner string and flags, a date, ids, and
 * attacker and defender objects. Some of these have only getters, some only setters and some both,
 * so which values can be set through methods depends on the field.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.wars;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the war battles data.
 */
public class WarBattlesEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * The setter for this field is named setLastPage; the flag is false until set.
	 */
	public boolean isLastPage;
	public BattlesItem[] battles;
	public EnemyAlliance enemyAlliance;

	/**
	 * One battles item of the server data.
	 */
	public static class BattlesItem implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Public with a setter but no getter; this string is kept apart from the attackerWinner
		 * flag, and this class does not keep the two in step.
		 */
		public String winner;
		private int battleId;
		/**
		 * getAttackerName reads this string, not attacker.name, so the two names can differ; the
		 * same holds for defenderName and defender.name.
		 */
		private String attackerName;
		private String defenderName;
		private boolean attackerWinner;
		private String date;
		private boolean ownAttack;
		/**
		 * Null until setDefender runs; getDefender returns the stored object itself.
		 */
		private Defender defender;
		private Attacker attacker;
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

		public Defender getDefender() {
			return defender;
		}

		public Attacker getAttacker() {
			return attacker;
		}

		public int getReportId() {
			return reportId;
		}

		/**
		 * One attacker of the server data.
		 */
		public static class Attacker implements Serializable {

			private static final long serialVersionUID = 1L;

			/**
			 * Public and written by setName, with no getter; id is private and goes through getId
			 * and setId.
			 */
			public String name;

			private int id;

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setName(String name) {
				this.name = name;
			}
		}

		/**
		 * One defender of the server data.
		 */
		public static class Defender implements Serializable {

			private static final long serialVersionUID = 1L;

			public String name;

			private int id;

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setName(String name) {
				this.name = name;
			}
		}

		public void setReportId(int reportId) {
			this.reportId = reportId;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public void setWinner(String winner) {
			this.winner = winner;
		}

		public void setAttacker(Attacker attacker) {
			this.attacker = attacker;
		}

		public void setDefender(Defender defender) {
			this.defender = defender;
		}
	}

	/**
	 * One enemy alliance of the server data.
	 */
	public static class EnemyAlliance implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * A separate class from the enemy alliance types in TorteTixEntity, holding only a name
		 * and an id.
		 */
		public String name;

		private int id;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	public void setLastPage(boolean isLastPage) {
		this.isLastPage = isLastPage;
	}

	public void setBattles(BattlesItem[] battles) {
		this.battles = battles;
	}

	public void setEnemyAlliance(EnemyAlliance enemyAlliance) {
		this.enemyAlliance = enemyAlliance;
	}
}
