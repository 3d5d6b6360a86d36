/*
 * Holds the army list of a partly successful army move message. Each ArmyItem carries the count
 * and stats of one unit kind, with a setter for every data field so a row can be built step by
 * step. It answers IUnits and ZennoVoInfo from those same fields.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.IUnits;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ZennoVoInfo;

public class MessagesSystemArmyMovePartSuccessEntity extends BaseEntity {

    private static final long serialVersionUID = 8297475492934992267L;
    public ArmyItem[] army;

    /**
     * Never selectable: isSelectable and isSelected return false, and setSelected has no effect.
     */
    public static class ArmyItem implements IUnits, ZennoVoInfo {
        private static final long serialVersionUID = -1993063160983630584L;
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
         * Returns descriptionArray only when description is null or empty; after
         * setDescription("Scout") it returns "Scout" whatever setDescriptionArray stored.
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

    	public void setType(String type) {
    		this.type = type;
    	}

    	public void setName(String name) {
    		this.name = name;
    	}

    	/**
    	 * Read only by getDescription, and only while description is null or empty, so this value
    	 * has no visible effect once a non-empty description is set.
    	 */
    	public void setDescriptionArray(String descriptionArray) {
    		this.descriptionArray = descriptionArray;
    	}

    	public void setCount(int count) {
    		this.count = count;
    	}

    	public void setAttack(int attack) {
    		this.attack = attack;
    	}

    	public void setHitPoints(int hitPoints) {
    		this.hitPoints = hitPoints;
    	}

    	public void setSpeed(double speed) {
    		this.speed = speed;
    	}

    	public void setCarryingCapacity(int carryingCapacity) {
    		this.carryingCapacity = carryingCapacity;
    	}

    	public void setPillageStrength(double pillageStrength) {
    		this.pillageStrength = pillageStrength;
    	}

    	public void setUpkeep(double upkeep) {
    		this.upkeep = upkeep;
    	}

    	/**
    	 * Changes what both getDescription and getReportDate return. Setting it to "" makes
    	 * getDescription fall back to descriptionArray, while getReportDate returns the empty
    	 * string.
    	 */
    	public void setDescription(String description) {
    		this.description = description;
    	}

        /*
         * The ZennoVoInfo names of the same unit values (as MassEspionagePlayerEntity.TotalArmyItem maps them).
         */

        @Override
        public final boolean isSelected() {
            return false;
        }

        /**
         * Same values under ZennoVoInfo names: after setType("horse") and setCount(8),
         * getOwnerName gives "horse" and getOwnerId gives 8.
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

        /**
         * The double getters map the double fields (speed, pillageStrength, upkeep), and the int
         * getters map the int fields, so no conversion happens.
         */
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
    }

	/**
	 * Keeps the caller's array itself; no copy is made.
	 */
	public void setArmy(ArmyItem[] army) {
		this.army = army;
	}
}
