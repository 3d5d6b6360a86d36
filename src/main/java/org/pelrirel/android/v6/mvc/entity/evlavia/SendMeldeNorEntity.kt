/*
 * Groups a palace flag, diamond balance, items with their placeholders, and MeldeNor entries, plus
 * a minimum and nullable maximum MeldeNor count.
 */
package org.pelrirel.android.v6.mvc.entity.evlavia

import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGeneralInDefenseEntity
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem

/**
 * Only availableDiamonds and ioItems are var, so only they can change after construction.
 */
class SendMeldeNorEntity(
    val hasPalace: Boolean,
    var availableDiamonds: Long,
    var ioItems: Array<ImperialItem>?,
    val placeholdersIoItems: Array<DeploymentEntity.PlaceholderIoItem>?,
    val minNumberOfMeldeNor: Int,
    val maxNumberOfMeldeNor: Int?,
    val meldeNor: Array<SelectGeneralInDefenseEntity.MeldeNorItem>?
) : BaseEntity()
