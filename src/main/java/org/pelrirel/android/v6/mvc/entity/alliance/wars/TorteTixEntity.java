/*
 * Holds the torte tix answer about alliance wars: war income entries, plus pending, active and
 * finished war entries. Each war entry pairs an enemy alliance with war details, and active and
 * finished entries also carry the own side's military figures. Several nested classes reuse others
 * by inheritance. Every EnemyAlliance extends WarIncomeItem.EnemyAlliance, the active and finished
 * War types extend PendingWarsItem.War, and FinishedWarsItem.MyAlliance extends
 * ActiveWarsItem.MyAlliance, so a field added to a base class appears in all of its subclasses.
 * The three war arrays are private with getters and setters, while warIncome is public with only a
 * setter.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.wars;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the torte tix data.
 */
public class TorteTixEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Typed Object[], so its elements carry no static type, and code reading them must check and
	 * cast each one before using fields such as income or warId.
	 */
	public Object[] warIncome;

	/**
	 * One war income item of the server data.
	 */
	public static class WarIncomeItem implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Null until setEnemyAlliance runs.
		 */
		public EnemyAlliance enemyAlliance;
		public Income income;
		public int warId;

		/**
		 * One enemy alliance of the server data.
		 */
		public static class EnemyAlliance implements Serializable {

			private static final long serialVersionUID = 1L;

			public String name;
			public int id;
			public int militaryPoints;
			/**
			 * An int; nothing in this class bounds it to a range.
			 */
			public int membersInVacationModePercent;

			public void setId(int id) {
				this.id = id;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setMilitaryPoints(int militaryPoints) {
				this.militaryPoints = militaryPoints;
			}

			public void setMembersInVacationModePercent(int membersInVacationModePercent) {
				this.membersInVacationModePercent = membersInVacationModePercent;
			}
		}

		/**
		 * One income of the server data.
		 */
		public static class Income implements Serializable {

			private static final long serialVersionUID = 1L;

			/**
			 * These income amounts are int, unlike the long treasury amounts, and this class has
			 * only gold, wood and iron fields.
			 */
			public int gold;
			public int wood;
			public int iron;

			public void setWood(int wood) {
				this.wood = wood;
			}

			public void setIron(int iron) {
				this.iron = iron;
			}

			public void setGold(int gold) {
				this.gold = gold;
			}
		}

		public void setWarId(int warId) {
			this.warId = warId;
		}

		public void setEnemyAlliance(EnemyAlliance enemyAlliance) {
			this.enemyAlliance = enemyAlliance;
		}

		public void setIncome(Income income) {
			this.income = income;
		}
	}

	/**
	 * One pending wars item of the server data.
	 */
	public static class PendingWarsItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public EnemyAlliance enemyAlliance;
		public War war;

		/**
		 * One enemy alliance of the server data.
		 */
		public static class EnemyAlliance extends WarIncomeItem.EnemyAlliance {

			/**
			 * Adds no fields, so an instance has name, id, militaryPoints and
			 * membersInVacationModePercent with their setters from WarIncomeItem.EnemyAlliance. It
			 * is still a distinct type, so a plain WarIncomeItem.EnemyAlliance cannot be passed to
			 * PendingWarsItem.setEnemyAlliance.
			 */
			private static final long serialVersionUID = 1L;
		}

		/**
		 * One war of the server data.
		 */
		public static class War implements Serializable {

			private static final long serialVersionUID = 1L;

			/**
			 * An int whose unit is not stated here; startDate and endDate are kept as text.
			 */
			public int startsIn;
			public String startDate;
			public String endDate;
			/**
			 * False by default, so a reader cannot tell an unset flag apart from an explicit
			 * false.
			 */
			public boolean hasBattles;
			public int id;
			/**
			 * Null until setWinnerName runs.
			 */
			public String winnerName;

			public void setId(int id) {
				this.id = id;
			}

			public void setHasBattles(boolean hasBattles) {
				this.hasBattles = hasBattles;
			}

			public void setStartDate(String startDate) {
				this.startDate = startDate;
			}

			public void setEndDate(String endDate) {
				this.endDate = endDate;
			}

			public void setWinnerName(String winnerName) {
				this.winnerName = winnerName;
			}

			public void setStartsIn(int startsIn) {
				this.startsIn = startsIn;
			}
		}

		public void setEnemyAlliance(EnemyAlliance enemyAlliance) {
			this.enemyAlliance = enemyAlliance;
		}

		public void setWar(War war) {
			this.war = war;
		}
	}

	/**
	 * One active wars item of the server data.
	 */
	public static class ActiveWarsItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public EnemyAlliance enemyAlliance;
		public War war;
		public MyAlliance myAlliance;

		/**
		 * One enemy alliance of the server data.
		 */
		public static class EnemyAlliance extends WarIncomeItem.EnemyAlliance {

			/**
			 * Has no fields of its own, like PendingWarsItem.EnemyAlliance, but it is the separate
			 * type that ActiveWarsItem.setEnemyAlliance requires.
			 */
			private static final long serialVersionUID = 1L;
		}

		/**
		 * One war of the server data.
		 */
		public static class War extends PendingWarsItem.War {

			/**
			 * Inherits every War field and setter from PendingWarsItem.War, so a change there
			 * applies to active and finished wars alike.
			 */
			private static final long serialVersionUID = 1L;
		}

		/**
		 * One my alliance of the server data.
		 */
		public static class MyAlliance implements Serializable {

			private static final long serialVersionUID = 1L;

			/**
			 * Holds only militaryPoints and the vacation percent, with no name or id, unlike the
			 * enemy side.
			 */
			public int militaryPoints;
			public int membersInVacationModePercent;

			public void setMilitaryPoints(int militaryPoints) {
				this.militaryPoints = militaryPoints;
			}

			public void setMembersInVacationModePercent(int membersInVacationModePercent) {
				this.membersInVacationModePercent = membersInVacationModePercent;
			}
		}

		public void setEnemyAlliance(EnemyAlliance enemyAlliance) {
			this.enemyAlliance = enemyAlliance;
		}

		public void setMyAlliance(MyAlliance myAlliance) {
			this.myAlliance = myAlliance;
		}

		public void setWar(War war) {
			this.war = war;
		}
	}

	/**
	 * One finished wars item of the server data.
	 */
	public static class FinishedWarsItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public EnemyAlliance enemyAlliance;
		public War war;
		public MyAlliance myAlliance;

		/**
		 * One enemy alliance of the server data.
		 */
		public static class EnemyAlliance extends WarIncomeItem.EnemyAlliance {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One war of the server data.
		 */
		public static class War extends PendingWarsItem.War {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One my alliance of the server data.
		 */
		public static class MyAlliance extends ActiveWarsItem.MyAlliance {

			/**
			 * Inherits both fields and both setters from ActiveWarsItem.MyAlliance.
			 */
			private static final long serialVersionUID = 1L;
		}

		public void setEnemyAlliance(EnemyAlliance enemyAlliance) {
			this.enemyAlliance = enemyAlliance;
		}

		public void setMyAlliance(MyAlliance myAlliance) {
			this.myAlliance = myAlliance;
		}

		public void setWar(War war) {
			this.war = war;
		}
	}

	/**
	 * Null until setPendingWars runs; getPendingWars hands back this same array, not a copy.
	 */
	private PendingWarsItem[] pendingWars;

	public PendingWarsItem[] getPendingWars() {
		return pendingWars;
	}

	public void setPendingWars(PendingWarsItem[] pendingWars) {
		this.pendingWars = pendingWars;
	}

	private ActiveWarsItem[] activeWars;

	public ActiveWarsItem[] getActiveWars() {
		return activeWars;
	}

	public void setActiveWars(ActiveWarsItem[] activeWars) {
		this.activeWars = activeWars;
	}

	private FinishedWarsItem[] finishedWars;

	public FinishedWarsItem[] getFinishedWars() {
		return finishedWars;
	}

	public void setFinishedWars(FinishedWarsItem[] finishedWars) {
		this.finishedWars = finishedWars;
	}

	/**
	 * Writes the public warIncome field; the class has no matching getter, so readers use the
	 * field directly.
	 */
	public void setWarIncome(Object[] warIncome) {
		this.warIncome = warIncome;
	}
}
