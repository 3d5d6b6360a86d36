package org.pelrirel.android.v6.mvc.entity.alliance.wars;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the torte tix data.
 */
public class TorteTixEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One war income item of the server data.
	 */
	public static class WarIncomeItem implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One pending wars item of the server data.
	 */
	public static class PendingWarsItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public int enemyAlliance;
		public int war;
	}

	/**
	 * One active wars item of the server data.
	 */
	public static class ActiveWarsItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public int enemyAlliance;
		public int war;
		public int myAlliance;
	}

	/**
	 * One finished wars item of the server data.
	 */
	public static class FinishedWarsItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public int enemyAlliance;
		public int war;
		public int myAlliance;
	}
}
