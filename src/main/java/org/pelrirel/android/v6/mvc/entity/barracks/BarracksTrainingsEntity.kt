/*
 * Immutable snapshot of a barracks trainings screen. It holds the diamond balance and the
 * instant-finish costs, the auto-mobilization time, counts of trained and pending units, the
 * training groups and an optional diamond discount.
 */
package org.pelrirel.android.v6.mvc.entity.barracks

import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity

class BarracksTrainingsEntity(
    val availableDiamonds: Int,
    val instantAllCost: Int,
    val instantAllCostOrg: Int?,
    val instantTrainUnitAmount: Int,
    val isAvailableInstantAll: Boolean,
    val autoMobilizationTime: String?,
    val trainedUnitsAmount: Int,
    val isAvailableMobilizeAll: Boolean,
    val pendingTrainings: Int,
    val trainingGroups: TrainingGroups?,
    val diamondDiscount: BuildScreenEntity.DiamondDiscount?
) : BaseEntity()
