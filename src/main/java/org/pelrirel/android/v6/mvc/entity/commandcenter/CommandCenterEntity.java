/*
 * Holds the state a command center screen works from: the holding's position and type, yes/no
 * flags for which army actions are open, the stone needed, the gold lacking and an optional boss
 * upkeep bonus. Most fields are public and also have accessors, so writing a field directly and
 * calling its setter change the same value. The four feature flags, gold and bossBonus are private
 * and reachable only through their accessors. No method checks or derives anything: each getter
 * returns what was last stored, and a field never set keeps the Java default of false, 0 or null.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class CommandCenterEntity extends BaseEntity {
	
	/**
	 * Java serialization compares this value with the one in a stored stream, so changing it makes
	 * entities written with the old value fail to read back.
	 */
	private static final long serialVersionUID = 5706795461828298791L;

	/**
	 * position and holdingType are plain ints with no range check; the setters store any value,
	 * including negatives.
	 */
	public int position;
    public int holdingType;
    public boolean moveAndRepair;
    public boolean isFortressBroken;
    public boolean hasPalace;
    public boolean isArmyRetreatOn;
    public boolean hasGold;
    public boolean hasRights;
    public boolean canTelviDex;
    public boolean isNeededStoneAvailable;
    /**
     * Stored apart from isNeededStoneAvailable; neither setter updates the other, so a caller that
     * changes the stone count must set the flag as well.
     */
    public int neededStone;
    public boolean isCampaignAvailable;
	private boolean hasResourceCamps;
	private boolean isNomadsInvasion;
	private boolean hasBarbarianSearch;
	private boolean hasArmyPresets;
	/** The gold the player lacks for an army action. */
	private long gold;
	/** The boss's army upkeep bonus; null when the answer has none. */
	private BossBonus bossBonus;

	/**
	 * A reduced army upkeep granted by a boss: the reduction in percent and the seconds it lasts.
	 */
	public static class BossBonus implements java.io.Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Held in percent, as the class comment says, so 25 here means upkeep drops to 75 of every
		 * 100; the setter stores any int with no range check.
		 */
		private int upkeepReduction;
		/**
		 * Nothing here counts this down, so a bonus set to 3600 still reads 3600 later until
		 * setSecondsLeft is called again.
		 */
		private long secondsLeft;

		public int getUpkeepReduction() {
			return upkeepReduction;
		}

		public void setUpkeepReduction(int upkeepReduction) {
			this.upkeepReduction = upkeepReduction;
		}

		public long getSecondsLeft() {
			return secondsLeft;
		}

		public void setSecondsLeft(long secondsLeft) {
			this.secondsLeft = secondsLeft;
		}
	}

	public int getHoldingType() {
		return holdingType;
	}

	public int getPosition() {
		return position;
	}

	public boolean isCampaignAvailable() {
		return isCampaignAvailable;
	}

	public boolean isFortressBroken() {
		return isFortressBroken;
	}

	public boolean isMoveAndRepair() {
		return moveAndRepair;
	}

	public void setHoldingType(int holdingType) {
		this.holdingType = holdingType;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setCampaignAvailable(boolean isCampaignAvailable) {
		this.isCampaignAvailable = isCampaignAvailable;
	}

	public void setFortressBroken(boolean isFortressBroken) {
		this.isFortressBroken = isFortressBroken;
	}

	public void setMoveAndRepair(boolean moveAndRepair) {
		this.moveAndRepair = moveAndRepair;
	}

	public boolean hasPalace() {
		return hasPalace;
	}

	public void setHasPalace(boolean hasPalace) {
		this.hasPalace = hasPalace;
	}

	public boolean isArmyRetreatOn() {
		return isArmyRetreatOn;
	}

	public void setArmyRetreatOn(boolean isArmyRetreatOn) {
		this.isArmyRetreatOn = isArmyRetreatOn;
	}

	public boolean hasGold() {
		return hasGold;
	}

	public void setHasGold(boolean hasGold) {
		this.hasGold = hasGold;
	}

	public boolean hasRights() {
		return hasRights;
	}

	public void setHasRights(boolean hasRights) {
		this.hasRights = hasRights;
	}

	public boolean canTelviDex() {
		return canTelviDex;
	}

	public void setCanTelviDex(boolean canTelviDex) {
		this.canTelviDex = canTelviDex;
	}

	public boolean isNeededStoneAvailable() {
		return isNeededStoneAvailable;
	}

	public void setNeededStoneAvailable(boolean isNeededStoneAvailable) {
		this.isNeededStoneAvailable = isNeededStoneAvailable;
	}

	/**
	 * Returns the stored count even when isNeededStoneAvailable is false.
	 */
	public int getNeededStone() {
		return neededStone;
	}

	public void setNeededStone(int neededStone) {
		this.neededStone = neededStone;
	}

	public boolean hasResourceCamps() {
		return hasResourceCamps;
	}

	public void setHasResourceCamps(boolean hasResourceCamps) {
		this.hasResourceCamps = hasResourceCamps;
	}

	public boolean isNomadsInvasion() {
		return isNomadsInvasion;
	}

	public void setNomadsInvasion(boolean isNomadsInvasion) {
		this.isNomadsInvasion = isNomadsInvasion;
	}

	public boolean hasBarbarianSearch() {
		return hasBarbarianSearch;
	}

	public void setHasBarbarianSearch(boolean hasBarbarianSearch) {
		this.hasBarbarianSearch = hasBarbarianSearch;
	}

	public boolean hasArmyPresets() {
		return hasArmyPresets;
	}

	public void setHasArmyPresets(boolean hasArmyPresets) {
		this.hasArmyPresets = hasArmyPresets;
	}

	/**
	 * A long, so amounts past the int range, such as 3000000000, fit without overflow.
	 */
	public long getGold() {
		return gold;
	}

	public void setGold(long gold) {
		this.gold = gold;
	}

	/**
	 * Check for null before reading upkeepReduction or secondsLeft, since a null bonus is a normal
	 * value here.
	 */
	public BossBonus getBossBonus() {
		return bossBonus;
	}

	public void setBossBonus(BossBonus bossBonus) {
		this.bossBonus = bossBonus;
	}
}
