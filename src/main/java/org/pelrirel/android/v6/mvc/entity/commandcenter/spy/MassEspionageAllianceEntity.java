/*
 * Result of a mass espionage on one alliance: its id, name and points, success flags, espionage
 * levels, the holdings as both an int array and a string, and the alliance's total army. Each
 * TotalArmyItem is a unit entry that also implements ZennoVoInfo, so report-row code can show it.
 * Its report getters return unit fields under other names. Selection state is kept on each item
 * and is the only thing changed through an interface method.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.IUnits;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ZennoVoInfo;

public class MassEspionageAllianceEntity extends BaseEntity {

	private static final long serialVersionUID = 1090192411192894099L;

	public int allianceId;
	public String allianceName;
	/**
	 * Public field with no setter. setSuccessful and isSuccessful use the separate private
	 * successful, so the two can disagree.
	 */
	public boolean isSuccessfull;

	public TotalArmyItem[] totalArmy;

	public static class TotalArmyItem implements Serializable, IUnits,
			ZennoVoInfo {
		private static final long serialVersionUID = 379523013278785666L;
		public String type;
		public String name;
		public String description;
		/**
		 * Starts false for each new item and changes only through setSelected.
		 */
		private boolean isSelected;
		public int count;
		public int hitPoints;
		public double speed;
		public double upkeep;
		public double pillageStrength;
		public int attack;
		public int carryingCapacity;

		/**
		 * The report getters return unit fields. Owner name is type, owner id is count, target
		 * name is name and target id is attack. Spies sent is hitPoints, success rate is speed,
		 * casualties is carryingCapacity, losses is pillageStrength, defense is upkeep and report
		 * date is description.
		 */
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
		public final int getTargetId() {
			return attack;
		}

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

		@Override
		public final boolean isSelected() {
			return isSelected;
		}

		@Override
		public final void setSelected(boolean value) {
			isSelected = value;
		}

		/**
		 * getType returns the same field as getOwnerName, and getCount returns the same field as
		 * getOwnerId.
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

	public void setAllianceId(int allianceId) {
		this.allianceId = allianceId;
	}

	public void setAllianceName(String allianceName) {
		this.allianceName = allianceName;
	}

	private boolean successful;

	public boolean isSuccessful() {
		return successful;
	}

	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}

	/**
	 * Stored independently of holdings, so setting one does not update the other.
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
	 * Declared long, unlike the int fields, so it holds totals beyond the int range.
	 */
	private long alliancePoints;

	public long getAlliancePoints() {
		return alliancePoints;
	}

	public void setAlliancePoints(long alliancePoints) {
		this.alliancePoints = alliancePoints;
	}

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
}
