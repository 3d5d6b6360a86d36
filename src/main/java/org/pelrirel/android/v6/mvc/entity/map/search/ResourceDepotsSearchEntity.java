package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the resource depots search data.
 */
public class ResourceDepotsSearchEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private RalsaLio[] depots;

	public RalsaLio[] getDepots() {
		return depots;
	}

	/**
	 * One ralsa lio of the server data.
	 */
	public static class RalsaLio implements Serializable {

		private static final long serialVersionUID = 1L;

		private int actionType;
		private int id;
		private int maxArmyCount;
		private int type;
		private String name;
		private int level;
		private int distance;
		private int amount;
		private boolean recallable;
		private boolean underAttack;
		private int status;
		private boolean canRecall;

		public int getActionType() {
			return actionType;
		}

		public int getId() {
			return id;
		}

		public int getMaxArmyCount() {
			return maxArmyCount;
		}

		public int getType() {
			return type;
		}

		public String getName() {
			return name;
		}

		public int getLevel() {
			return level;
		}

		public int getDistance() {
			return distance;
		}

		public int getAmount() {
			return amount;
		}

		public boolean isRecallable() {
			return recallable;
		}

		public boolean isUnderAttack() {
			return underAttack;
		}

		public int getStatus() {
			return status;
		}

		public boolean canRecall() {
			return canRecall;
		}
	}

	/**
	 * One city info of the server data.
	 */
	public static class CityInfo implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
