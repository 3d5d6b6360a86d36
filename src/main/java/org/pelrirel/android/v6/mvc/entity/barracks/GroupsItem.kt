/*
 * One group of upgradeable units on the barracks upgrade screen. Private counters are filled
 * through setters and read back only through the shared group interface. Units are held in an
 * array that items exposes, and each unit lists the source units it can be upgraded from.
 */
package org.pelrirel.android.v6.mvc.entity.barracks

import java.io.Serializable

import ml.UpgradeUnitItem

class GroupsItem : BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup {
    override val items: Array<out BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup.BarracksRecruitUpgradeUnitGroupItem>?
        get() = units
    fun setAvailableTrainings(value: Int) {
        availableTrainings = value
    }

    fun setAvailableUnits(value: Int) {
        availableUnits = value
    }

    private var units: Array<UnitsItem>? = null
    private var availableTrainings: Int = 0
    private var availableUnits: Int = 0
    private var maxTrainings: Int = 0
    private var maxUnits: Int = 0
    private var unitsPerTraining: Int = 0

    /**
     * Fixed pairing: currentLevel→availableTrainings, count→availableUnits, typeId→maxTrainings,
     * maxLevel→unitsPerTraining, nextLevel→maxUnits. For example, setUnitsPerTraining(5) makes
     * maxLevel return 5, and all of them read 0 before any setter runs.
     */
    override val currentLevel: Int get() = availableTrainings

    override val count: Int get() = availableUnits

    override val typeId: Int get() = maxTrainings

    override val maxLevel: Int
        get() = unitsPerTraining

    override val nextLevel: Int get() = maxUnits

    /**
     * Returns null until setUnits runs; setUnits accepts only a non-null array.
     */
    fun getUnits(): Array<UnitsItem>? = units

    fun setUnits(value: Array<UnitsItem>) {
        units = value
    }

    fun setMaxTrainings(value: Int) {
        maxTrainings = value
    }

    fun setMaxUnits(value: Int) {
        maxUnits = value
    }

    fun setUnitsPerTraining(value: Int) {
        unitsPerTraining = value
    }

    /**
     * Upgrade entry for one unit. In place of resource costs it carries sourceUnits, which may be
     * null, each of which has its own wood and iron cost and available count.
     */
    class UnitsItem(
        val id: String?,
        val isCanUpgrade: Boolean,
        val isSufficientResources: Boolean,
        val insufficientResourceTypes: Array<Int?>?,
        val maxToUpgrade: Int,
        val maxFromProvince: Int,
        val trainingTimePerGroup: Float,
        val sourceUnits: Array<SourceUnitsItem>?
    ) : BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup.BarracksRecruitUpgradeUnitGroupItem,
        UpgradeUnitItem {
        override var attack: Int = 0
        override var speed: Double = 0.0
        override var pillageStrength: Double = 0.0
        override var upkeep: Double = 0.0
        override var carryingCapacity: Int = 0
        override var hitPoints: Int = 0
        override var description: String? = null
        override var name: String? = null
        /**
         * Always null, because upgrade units carry no building requirements here.
         */
        override val serializableRequirements: Array<out Serializable>? get() = null
    }
}
