/*
 * One unit type that an upgrade consumes, with its wood and iron cost and how many are available.
 * The stat fields are vars defaulting to 0 or null, filled after construction.
 */
package org.pelrirel.android.v6.mvc.entity.barracks

import java.io.Serializable

import ml.UpgradeUnitItem

class SourceUnitsItem(
    val wood: Long,
    val iron: Long,
    val id: String,
    val maxAvailable: Int
) : Serializable,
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
     * Always null, because source units carry no requirements.
     */
    override val serializableRequirements: Array<out Serializable>? get() = null
}
