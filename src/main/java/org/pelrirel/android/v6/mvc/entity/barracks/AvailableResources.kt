/*
 * Mutable resource amounts. Wood and iron satisfy the shared interface, while gold and the
 * setter-only population belong to this class alone.
 */
package org.pelrirel.android.v6.mvc.entity.barracks

class AvailableResources : BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeAvailableResources {
    override var wood: Long = 0
    override var iron: Long = 0
    var gold: Long = 0
    private var population: Int = 0

    fun setPopulation(value: Int) {
        population = value
    }
}
