/*
 * Declares read-only, Serializable accessors for barracks recruitment data: an array of unit
 * groups, each reporting training and unit counts plus its own item array, and the available wood
 * and iron as long values.
 */
package org.pelrirel.android.v6.mvc.entity.barracks;

import java.io.Serializable;

public interface BarracksRecruitUpgradeEntity extends Serializable {

    BarracksRecruitUpgradeUnitGroup[] getUnitGroups();
    BarracksRecruitUpgradeAvailableResources getAvailableResources();

    public interface BarracksRecruitUpgradeUnitGroup extends Serializable{
        int getMaxTrainings();
        int getAvailableTrainings();
        BarracksRecruitUpgradeUnitGroupItem[] getUnits();
        int getUnitsPerTraining();
        int getMaxUnits();
        int getAvailableUnits();

        /**
         * Declares no methods, so an item offers callers nothing beyond its type and being
         * Serializable.
         */
        public interface BarracksRecruitUpgradeUnitGroupItem extends Serializable{

        }
    }

    public interface BarracksRecruitUpgradeAvailableResources extends Serializable{
        long getWood();
        long getIron();
    }
}
