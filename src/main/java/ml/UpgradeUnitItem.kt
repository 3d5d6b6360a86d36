package ml

import java.io.Serializable

/**
 * The stats of one unit row on the barracks recruit and upgrade screens (the unit info dialog shows
 * them): attack, speed, pillage strength, upkeep, carrying capacity and hit points, with the unit's
 * name, description and its requirements, if any.
 */
interface UpgradeUnitItem : Serializable {
    var attack: Int
    var speed: Double
    var pillageStrength: Double
    var upkeep: Double
    var carryingCapacity: Int
    var hitPoints: Int
    var description: String?
    var name: String?
    val serializableRequirements: Array<out Serializable>?
}
