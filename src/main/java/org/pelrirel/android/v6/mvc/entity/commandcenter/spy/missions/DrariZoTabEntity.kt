/*
 * Holds a holding count with nullable arrays of going and returning missions.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy.missions

import org.pelrirel.android.v6.mvc.entity.BaseEntity

data class DrariZoTabEntity(
    val holdingNumber: Int,
    val goingMissions: Array<Mission>?,
    val returningMissions: Array<Mission>?
) : BaseEntity()
