/*
 * Espionage data for a non-player target. It implements IEspionageEntity, so code written against
 * that interface handles it the same way as the player and alliance forms. getUser,
 * getAllianceInfo and getSpyAlliance always return null and getLevel always returns 0. The
 * infiltration flags, report availability and shortest travel time come from the public fields.
 * Each holding can be a HoldingsItem, which is also a UnitInfo and a UnitContainer, so unit-list
 * code can render it. The four espionage levels are private values set from outside.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class EspionageNPCEntity extends BaseEntity implements IEspionageEntity {

	private static final long serialVersionUID = 8773567310899765923L;

	/**
	 * Declared as HoldingItem[] to match getHoldings. Entries may be HoldingsItem instances, since
	 * that class extends HoldingItem.
	 */
	public HoldingItem[] holdings;
	public boolean canMassInfiltrate;
	public boolean haveSpiesInfiltrated;
	public boolean isLastReportAvailable;
	public int shortestTravelTime;
	public int toOwnerId;

	/**
	 * The unit-stat getters return espionage values. getCount gives spyState, getLevel gives
	 * distance, getUpkeep gives population and getAttack2 gives sentSpies. getHitPoints2 gives
	 * travelTime, getCarryingCapacity gives missionId and getCarryingCapacity2 gives lastReportId.
	 * getPillageStrength gives terrainType, getPopulation gives posX and getNumber gives posY.
	 */
	public static class HoldingsItem extends HoldingItem implements Serializable,
			UnitInfo, UnitContainer {
		private static final long serialVersionUID = 5304186481164273449L;
		public int spyState;
		public int population;
		public int id;
		public int lastReportId;
		public int terrainType;
		public int missionId;
		public int travelTime;
		public int sentSpies;
		public int level;
		public int distance;
		public int posX;
		public int posY;
		private UnitInfo holdingInfo;

		@Override
		public final int getCarryingCapacity() {
			return missionId;
		}

		@Override
		public final int getId() {
			return id;
		}

		/**
		 * Returns a fixed value that does not depend on any field.
		 */
		@Override
		public final int getHitPoints() {
			return 7;
		}

		/**
		 * getSpeed and getAttack both return level.
		 */
		@Override
		public final int getSpeed() {
			return level;
		}

		@Override
		public final int getAttack() {
			return level;
		}

		/**
		 * Always returns null, because this class has no name field.
		 */
		@Override
		public final String getName() {
			return null;
		}

		@Override
		public final int getCount() {
			return spyState;
		}

		@Override
		public final int getLevel() {
			return distance;
		}

		@Override
		public final boolean isSelected() {
			return false;
		}

		@Override
		public final boolean isBoxed() {
			return false;
		}

		@Override
		public final boolean isPillaged() {
			return false;
		}

		@Override
		public final boolean isFortressBroken() {
			return false;
		}

		@Override
		public final int getUpkeep() {
			return population;
		}

		@Override
		public final int getCarryingCapacity2() {
			return lastReportId;
		}

		@Override
		public final int getHitPoints2() {
			return travelTime;
		}

		@Override
		public final int getAttack2() {
			return sentSpies;
		}

		@Override
		public final int getPillageStrength() {
			return terrainType;
		}

		@Override
		public final void setUnitInfo(UnitInfo holdingInfo) {
			this.holdingInfo = holdingInfo;
		}

		@Override
		public final int getPopulation() {
			return posX;
		}

		@Override
		public final int getNumber() {
			return posY;
		}
	}

	@Override
	public final HoldingItem[] getHoldings() {
		return holdings;
	}

	@Override
	public final boolean canMassInfiltrate() {
		return canMassInfiltrate;
	}

	@Override
	public final boolean haveSpiesInfiltrated() {
		return haveSpiesInfiltrated;
	}

	@Override
	public final boolean isLastReportAvailable() {
		return isLastReportAvailable;
	}

	/**
	 * These three lookups always return null for this target type, so callers must check for null
	 * before using the result.
	 */
	@Override
	public final AllianceInfo getAllianceInfo() {
		return null;
	}

	@Override
	public final SpyUser getUser() {
		return null;
	}

	@Override
	public final int getLevel() {
		return 0;
	}

	@Override
	public final int getShortestTravelTime() {
		return shortestTravelTime;
	}

	/**
	 * Reads the same field as canMassInfiltrate, because the interface asks for both names.
	 */
	@Override
	public final boolean getCanMassInfiltrate() {
		return canMassInfiltrate;
	}

	@Override
	public final boolean getHaveSpiesInfiltrated() {
		return haveSpiesInfiltrated;
	}

	@Override
	public final SpyAlliance getSpyAlliance() {
		return null;
	}

	public void setHoldings(HoldingItem[] holdings) {
		this.holdings = holdings;
	}

	/**
	 * toOwnerId has a setter but no getter in this class, so it is read through the public field.
	 */
	public void setToOwnerId(int toOwnerId) {
		this.toOwnerId = toOwnerId;
	}

	public void setCanMassInfiltrate(boolean canMassInfiltrate) {
		this.canMassInfiltrate = canMassInfiltrate;
	}

	public void setHaveSpiesInfiltrated(boolean haveSpiesInfiltrated) {
		this.haveSpiesInfiltrated = haveSpiesInfiltrated;
	}

	public void setLastReportAvailable(boolean isLastReportAvailable) {
		this.isLastReportAvailable = isLastReportAvailable;
	}

	/**
	 * Not declared by IEspionageEntity, unlike the Own, Alliance and Emperor levels below, which
	 * satisfy that interface's getters.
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
}
