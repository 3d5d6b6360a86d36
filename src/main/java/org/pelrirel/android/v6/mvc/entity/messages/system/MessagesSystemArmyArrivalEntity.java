/*
 * Holds a system message about an army arriving at a holding. It carries the holding's identity
 * and destroyed flag, a Resources block of four int amounts, and one ArmyItem per unit kind.
 * Setters on the outer class and on Resources let code fill the entity field by field instead of
 * by direct field access. Each ArmyItem answers IUnits and ZennoVoInfo from the same fields, and
 * its getDescription falls back to descriptionArray when description is empty.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.IUnits;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ZennoVoInfo;

public class MessagesSystemArmyArrivalEntity extends BaseEntity {
    private static final long serialVersionUID = 2152500124833123389L;

    public boolean isHoldingDestroyed;
    public String holdingName;
    public int holdingId;
    public int holdingType;
    public Resources resources;
    public ArmyItem[] army;

    /**
     * These amounts are int, unlike the long fields of the Resources class in
     * MessagesSystemCategoryEntity, so they cannot hold values above 2147483647.
     */
    public static class Resources implements Serializable {
        private static final long serialVersionUID = 761787621742229818L;
        public int gold;
        public int iron;
        public int stone;
        public int wood;

    	public void setWood(int wood) {
    		this.wood = wood;
    	}

    	public void setIron(int iron) {
    		this.iron = iron;
    	}

    	public void setStone(int stone) {
    		this.stone = stone;
    	}

    	public void setGold(int gold) {
    		this.gold = gold;
    	}
    }

    /**
     * Never selectable: isSelectable and isSelected return false, and setSelected discards its
     * argument.
     */
    public static class ArmyItem implements IUnits, ZennoVoInfo {
        private static final long serialVersionUID = -2259277387835769807L;
        public int count;
        public String name;
        public String type;
        public String description;
        public String descriptionArray;
        public int attack;
        public int hitPoints;
        public double speed;
        public int carryingCapacity;
        public double pillageStrength;
        public double upkeep;

        public final boolean isSelectable() {
            return false;
        }

        @Override
        public final String getType() {
            return type;
        }

        @Override
        public final void setSelected(boolean selected) {
        }

        public final String getName() {
            return name;
        }

        /**
         * With description null or "", returns descriptionArray; with description "Light foot",
         * returns "Light foot" whatever descriptionArray holds. The null test comes first, so
         * equals never runs on null.
         */
        public final String getDescription() {
            return description == null || description.equals("") ? descriptionArray : description;
        }

        @Override
        public final int getCount() {
            return count;
        }

        public final int getAttack() {
            return attack;
        }

        public final int getHitPoints() {
            return hitPoints;
        }

        public final double getSpeed() {
            return speed;
        }

        public final int getCarryingCapacity() {
            return carryingCapacity;
        }

        public final double getPillageStrength() {
            return pillageStrength;
        }

        public final double getUpkeep() {
            return upkeep;
        }

        /*
         * The ZennoVoInfo names of the same unit values (as MassEspionagePlayerEntity.TotalArmyItem maps them).
         */

        @Override
        public final boolean isSelected() {
            return false;
        }

        /**
         * ZennoVoInfo readers get the unit fields under other names: a row with type "spear",
         * count 40 and hitPoints 9 answers getOwnerName "spear", getOwnerId 40 and getSpiesSent 9.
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
            // The double fields map to the double getters: speed to getSuccessRate,
            // pillageStrength to getLosses, upkeep to getDefense.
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

        /**
         * Returns description without the descriptionArray fallback that getDescription applies.
         */
        @Override
        public final String getReportDate() {
            return description;
        }
    }

	public void setHoldingName(String holdingName) {
		this.holdingName = holdingName;
	}

	public void setHoldingId(int holdingId) {
		this.holdingId = holdingId;
	}

	public void setHoldingType(int holdingType) {
		this.holdingType = holdingType;
	}

	public void setHoldingDestroyed(boolean isHoldingDestroyed) {
		this.isHoldingDestroyed = isHoldingDestroyed;
	}

	/**
	 * Stores the given array reference, so later changes to that array show through army.
	 */
	public void setArmy(ArmyItem[] army) {
		this.army = army;
	}

	/**
	 * A null argument leaves resources null; no check is made here.
	 */
	public void setResources(Resources resources) {
		this.resources = resources;
	}
}
