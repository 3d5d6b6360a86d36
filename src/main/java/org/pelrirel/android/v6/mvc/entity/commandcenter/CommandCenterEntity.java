package org.pelrirel.android.v6.mvc.entity.commandcenter;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Unset flags stay false and unset numbers stay zero, so a missing value reads as "no" or zero.
 */
public class CommandCenterEntity extends BaseEntity {
	
	/**
	 * Changing any serialVersionUID makes copies serialized before the change fail to deserialize.
	 */
	private static final long serialVersionUID = 5706795461828298791L;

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
    public int neededStone;
    public boolean isCampaignAvailable;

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
}
