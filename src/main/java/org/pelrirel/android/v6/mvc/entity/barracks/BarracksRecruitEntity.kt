/*
 * Holds the data for one barracks recruit screen and exposes it through the shared recruit/upgrade
 * interface. The constructor fixes the barrack type and the attack and happiness flags. Groups and
 * resources are assigned afterwards through mutable fields. Each group holds trainable units, and
 * each unit holds the buildings it requires. Inside this class, the names AvailableResources and
 * GroupsItem resolve to the nested classes, not to the package-level classes with the same names.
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
    var groups: Array<GroupsItem>? = null
    private var resources: AvailableResources? = null

    /**
     * Passes the groups array straight through; it stays null until groups is assigned.
     */
    override val unitGroups: Array<out BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup>? get() = groups

    /**
     * Null until setResources is called; it returns the same object as getResources.
     */
    override val availableResources: BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeAvailableResources? get() = resources

    /**
     * A nested type, separate from the package-level AvailableResources, so instances of one
     * cannot be passed where the other is expected.
     */
    class AvailableResources : BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeAvailableResources {
        override var wood: Long = 0
        override var iron: Long = 0
        var gold: Long = 0
        var population: Int = 0
    }

    class GroupsItem : BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup {
        override val items: Array<out BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup.BarracksRecruitUpgradeUnitGroupItem>? get() = units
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
         * The interface properties map to fields by fixed pairs: currentLevel→availableTrainings,
         * count→availableUnits, typeId→maxTrainings, maxLevel→unitsPerTraining,
         * nextLevel→maxUnits. For example, setMaxTrainings(3) makes typeId return 3.
         */
        override val currentLevel: Int get() = availableTrainings

        override val count: Int get() = availableUnits

        override val typeId: Int get() = maxTrainings

        override val maxLevel: Int get() = unitsPerTraining

        override val nextLevel: Int get() = maxUnits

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
         * Costs, limits and training time are fixed when the object is built. The combat stats and
         * texts are plain vars that default to 0 or null until they are set.
         */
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
             * Returns the requirements array itself, so RequirementsItem must be a Serializable
             * subtype for this to compile; it is null while requirements is unset.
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
     * Returns the nested BarracksRecruitEntity.AvailableResources type, not the package-level one.
     */
    fun getResources(): AvailableResources? = resources

    fun setResources(value: AvailableResources?) {
        resources = value
    }
}
