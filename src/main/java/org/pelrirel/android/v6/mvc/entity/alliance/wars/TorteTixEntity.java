package org.pelrirel.android.v6.mvc.entity.alliance.wars;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the torte tix data.
 */
public class TorteTixEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public Object[] warIncome;

	/**
	 * One war income item of the server data.
	 */
	public static class WarIncomeItem implements Serializable {

		private static final long serialVersionUID = 1L;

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
			public int membersInVacationModePercent;
		}

		/**
		 * One income of the server data.
		 */
		public static class Income implements Serializable {

			private static final long serialVersionUID = 1L;

			public int gold;
			public int wood;
			public int iron;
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
		public static class EnemyAlliance implements Serializable {

			private static final long serialVersionUID = 1L;

			public String name;
			public int id;
			public int militaryPoints;
			public int membersInVacationModePercent;
		}

		/**
		 * One war of the server data.
		 */
		public static class War implements Serializable {

			private static final long serialVersionUID = 1L;

			public int startsIn;
			public String startDate;
			public String endDate;
			public boolean hasBattles;
			public int id;
			public String winnerName;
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
		public static class EnemyAlliance implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One war of the server data.
		 */
		public static class War implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One my alliance of the server data.
		 */
		public static class MyAlliance implements Serializable {

			private static final long serialVersionUID = 1L;

			public int militaryPoints;
			public int membersInVacationModePercent;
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
		public static class EnemyAlliance implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One war of the server data.
		 */
		public static class War implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One my alliance of the server data.
		 */
		public static class MyAlliance implements Serializable {

			private static final long serialVersionUID = 1L;
		}
	}
}
