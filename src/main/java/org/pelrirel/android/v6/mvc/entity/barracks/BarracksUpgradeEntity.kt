/*
 * Upgrade-screen counterpart of the recruit entity, exposing groups and resources through the same
 * shared interface.
 */
package org.pelrirel.android.v6.mvc.entity.barracks

import org.pelrirel.android.v6.mvc.entity.BaseEntity

class BarracksUpgradeEntity : BaseEntity(), BarracksRecruitUpgradeEntity {
    var groups: Array<GroupsItem>? = null
    /**
     * Unlike in the recruit entity, this field uses the package-level AvailableResources and
     * GroupsItem classes. barrackType is a mutable var that defaults to 0.
     */
    private var resources: AvailableResources? = null
    var barrackType: Int = 0

    override val unitGroups: Array<out BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup>? get() = groups

    override val availableResources: BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeAvailableResources? get() = resources

    fun getResources(): AvailableResources? = resources

    fun setResources(value: AvailableResources?) {
        resources = value
    }
}
