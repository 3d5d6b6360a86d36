/*
 * Holds a system message about an army arriving for an alliance: the holding's name, id, type and
 * destroyed flag, plus one ArmyItem per unit kind. ArmyItem serves two interfaces from one set of
 * fields: IUnits through getType and getCount, and ZennoVoInfo through getters whose names differ
 * from the fields they return. A screen built on either interface therefore reads the same unit
 * values.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.IUnits;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ZennoVoInfo;

public class MessagesSystemAllianceArmyArrivalEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    public boolean isHoldingDestroyed;
    public String holdingName;
    public int holdingId;
    public int holdingType;
    public ArmyItem[] army;

    /**
     * Rows are never selectable: isSelectable and isSelected both return false, and setSelected
     * ignores its argument.
     */
    public static class ArmyItem implements IUnits, ZennoVoInfo {
        private static final long serialVersionUID = 1L;
        public int count;
        public String name;
        public String type;
        public String description;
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
         * Returns description as stored, with no fallback, because this class has no
         * descriptionArray field.
         */
        public final String getDescription() {
            return description;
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
         * Example of the mapping: a row with type "archer", count 12 and attack 5 answers
         * getOwnerName with "archer", getOwnerId with 12 and getTargetId with 5.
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
         * Passes the double speed field through unconverted, so 1.5 comes back as 1.5.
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

        /**
         * Gives the same string as getDescription, since both read description.
         */
        @Override
        public final String getReportDate() {
            return description;
        }
    }
}
