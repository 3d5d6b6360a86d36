/*
 * Holds the data for a barracks recruit screen. The barrack type and the attack and happiness
 * values are fixed at construction, while the unit groups and available resources are mutable and
 * stay null until assigned. Each group carries training and unit counts plus an array of unit
 * entries. Each entry has a fixed cost and trainability flags, with combat stats and requirements
 * set afterwards. The interface getters return the same fields the setters write, with no copy, so
 * callers see later changes.
 */
package org.pelrirel.android.v6.mvc.entity.barracks

import java.io.Serializable

import ml.UpgradeUnitItem

import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.build.IRequirements

class BarracksRecruitEntity(
    val barrackType: Int,
    val isUnderAttack: Boolean,
    val hasHappinessPenalty: Boolean,
    val additionalHappinessPenalty: Int
) : BaseEntity(),
    BarracksRecruitUpgradeEntity {
    /**
     * Returned as is by getUnitGroups, so while this is null callers receive null rather than an
     * empty array.
     */
    var groups: Array<GroupsItem>? = null
    /**
     * Private, so it is written only through setResources; the interface getter and getResources
     * both read this same field.
     */
    private var resources: AvailableResources? = null

    override fun getUnitGroups(): Array<out BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup>? = groups

    override fun getAvailableResources(): BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeAvailableResources? = resources

    /**
     * Only wood and iron belong to the interface view. Gold and population are reachable only
     * through the concrete type, and all four start at zero.
     */
    class AvailableResources : BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeAvailableResources {
        override var wood: Long = 0
        override var iron: Long = 0
        var gold: Long = 0
        var population: Int = 0
    }

    class GroupsItem : BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup {
        /**
         * Same array that getUnits returns, typed to the interface's item type.
         */
        val items: Array<out BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup.BarracksRecruitUpgradeUnitGroupItem>? get() = units
        fun setAvailableTrainings(value: Int) {
            availableTrainings = value
        }

        fun setAvailableUnits(value: Int) {
            availableUnits = value
        }

        /**
         * Each count below starts at zero and is stored by its setter as given, with no check that
         * available values stay within the maximums.
         */
        private var units: Array<UnitsItem>? = null
        private var availableTrainings: Int = 0
        private var availableUnits: Int = 0
        private var maxTrainings: Int = 0
        private var maxUnits: Int = 0
        private var unitsPerTraining: Int = 0

        override fun getAvailableTrainings(): Int = availableTrainings

        override fun getAvailableUnits(): Int = availableUnits

        override fun getMaxTrainings(): Int = maxTrainings

        override fun getUnitsPerTraining(): Int = unitsPerTraining

        override fun getMaxUnits(): Int = maxUnits

        override fun getUnits(): Array<UnitsItem>? = units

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

        @Suppress("CanBeParameter")
        class UnitsItem(
            val id: String?,
            val isCanTrain: Boolean,
            val isSufficientResources: Boolean,
            val insufficientResourceTypes: Array<Int?>?,
            val maxToTrain: Int,
            val maxFromProvince: Int,
            val wood: Long,
            val iron: Long,
            val population: Int,
            val trainingTimePerGroup: Float
        ) : BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup.BarracksRecruitUpgradeUnitGroupItem,
            UpgradeUnitItem {
            /**
             * These stats are not constructor parameters, so each starts at zero or null until
             * assigned after the item is built.
             */
            override var attack: Int = 0
            override var speed: Double = 0.0
            override var pillageStrength: Double = 0.0
            override var upkeep: Double = 0.0
            override var carryingCapacity: Int = 0
            override var hitPoints: Int = 0
            override var description: String? = null
            override var name: String? = null

            var requirements: Array<RequirementsItem>? = null
            /**
             * Returns the requirements array itself. The assignment compiles because
             * RequirementsItem is Serializable through IRequirements.
             */
            override val serializableRequirements: Array<out Serializable>? get() = requirements

            class RequirementsItem : IRequirements {
                override var id: Int = 0
                override var level: Int = 0
                override var name: String? = null
            }
        }
    }

    /**
     * Returns the concrete type, so gold and population can be read, which the interface getter
     * does not allow.
     */
    fun getResources(): AvailableResources? = resources

    fun setResources(value: AvailableResources?) {
        resources = value
    }
}
