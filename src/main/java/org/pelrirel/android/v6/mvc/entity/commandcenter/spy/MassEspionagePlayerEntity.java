/*
 * Holds one player's result from a mass espionage run: who was spied on, whether it worked, the
 * resources seen, the army found, the espionage levels and the holdings. The outer class is a
 * plain holder: whoever builds it fills its public fields and accessor pairs. TotalArmyItem rows
 * double as report rows by answering the ZennoVoInfo and IUnits getters from their unit stats, and
 * Resources groups the four resource amounts. Nothing here checks values, so nulls and zeros pass
 * through unchanged.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.IUnits;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ZennoVoInfo;

public class MassEspionagePlayerEntity extends BaseEntity {

	/**
	 * Fixed serial id; changing it makes instances serialized before the change fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 286713091768145461L;
	public int userId;
	public String userName;
	/**
	 * Separate from the private successful field below: isSuccessful and setSuccessful never read
	 * or write this public flag, so the two can hold different values.
	 */
	public boolean isSuccessfull;
	public Resources resources;
	/**
	 * Null until assigned; each element is one unit type with its count and stats.
	 */
	public TotalArmyItem[] totalArmy;

	/**
	 * A unit row shown through ZennoVoInfo. The report getters return this unit's stats:
	 * getOwnerName gives type, getOwnerId gives count and getTargetId gives attack.
	 */
	public static class TotalArmyItem implements Serializable, IUnits,
			ZennoVoInfo {

		private static final long serialVersionUID = 7279511910149498846L;
		public int count;
		public int attack;
		public String name;
		public int hitPoints;
		public int carryingCapacity;
		public double speed;
		public double pillageStrength;
		public double upkeep;
		public String description;
		public String type;

		/**
		 * Selection state kept per row, changed only through setSelected and not taken from the
		 * unit data.
		 */
		private boolean isSelected;

		@Override
		public final String getOwnerName() {
			return type;
		}

		@Override
		public final int getOwnerId() {
			return count;
		}

		@Override
		public final String getTargetName() {
			return name;
		}

		@Override
		public final boolean isSelected() {
			return isSelected;
		}

		@Override
		public final void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}

		@Override
		public final int getTargetId() {
			return attack;
		}

		/**
		 * The other report getters also map onto unit stats: spies sent gives hitPoints, success
		 * rate gives speed, casualties gives carryingCapacity, losses gives pillageStrength,
		 * defense gives upkeep and report date gives description.
		 */
		@Override
		public final int getSpiesSent() {
			return hitPoints;
		}

		@Override
		public final double getSuccessRate() {
			return speed;
		}

		@Override
		public final int getCasualties() {
			return carryingCapacity;
		}

		@Override
		public final double getLosses() {
			return pillageStrength;
		}

		@Override
		public final double getDefense() {
			return upkeep;
		}

		@Override
		public final String getReportDate() {
			return description;
		}

		/**
		 * getCount returns the same count as getOwnerId, and getType the same type as
		 * getOwnerName, so both interfaces see identical values.
		 */
		@Override
		public final int getCount() {
			return count;
		}

		@Override
		public final String getType() {
			return type;
		}
	}

	/**
	 * Amounts are int here, while ZennoVoEntity.Holding.Resources stores them as long.
	 */
	public static class Resources implements Serializable {

		private static final long serialVersionUID = -8239380139920697590L;
		public int wood;
		public int stone;
		public int iron;
		public int gold;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	private boolean successful;

	public boolean isSuccessful() {
		return successful;
	}

	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}

	private long userPoints;

	public long getUserPoints() {
		return userPoints;
	}

	public void setUserPoints(long userPoints) {
		this.userPoints = userPoints;
	}

	private boolean canSimulate;

	public boolean isCanSimulate() {
		return canSimulate;
	}

	public void setCanSimulate(boolean canSimulate) {
		this.canSimulate = canSimulate;
	}

	private int zennoVoId;

	public int getZennoVoId() {
		return zennoVoId;
	}

	public void setZennoVoId(int zennoVoId) {
		this.zennoVoId = zennoVoId;
	}

	/**
	 * The string holdingsList and the int array holdings are stored independently; setting one
	 * does not update the other.
	 */
	private String holdingsList;

	public String getHoldingsList() {
		return holdingsList;
	}

	public void setHoldingsList(String holdingsList) {
		this.holdingsList = holdingsList;
	}

	private int[] holdings;

	public int[] getHoldings() {
		return holdings;
	}

	public void setHoldings(int[] holdings) {
		this.holdings = holdings;
	}

	/**
	 * The four espionage levels are separate fields with no derived total; each setter touches
	 * only its own value.
	 */
	private int espionageLevel;

	public int getEspionageLevel() {
		return espionageLevel;
	}

	public void setEspionageLevel(int espionageLevel) {
		this.espionageLevel = espionageLevel;
	}

	private int espionageLevelOwn;

	public int getEspionageLevelOwn() {
		return espionageLevelOwn;
	}

	public void setEspionageLevelOwn(int espionageLevelOwn) {
		this.espionageLevelOwn = espionageLevelOwn;
	}

	private int espionageLevelAlliance;

	public int getEspionageLevelAlliance() {
		return espionageLevelAlliance;
	}

	public void setEspionageLevelAlliance(int espionageLevelAlliance) {
		this.espionageLevelAlliance = espionageLevelAlliance;
	}

	private int espionageLevelEmperor;

	public int getEspionageLevelEmperor() {
		return espionageLevelEmperor;
	}

	public void setEspionageLevelEmperor(int espionageLevelEmperor) {
		this.espionageLevelEmperor = espionageLevelEmperor;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
