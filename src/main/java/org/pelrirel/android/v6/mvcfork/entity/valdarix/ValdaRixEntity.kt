/*
 * Holds six mutable values, including an end text, an activation flag and an ordered bonus list,
 * and defines equality, hashing and its string form over all six.
 */
package org.pelrirel.android.v6.mvcfork.entity.valdarix

import app.valdarix.ValdaRixBonusItem
import app.valdarix.ValdaRixBonuses
import app.valdarix.ValdaRixOffer
import app.valdarix.ShapeStyle
import org.pelrirel.android.v6.mvc.entity.BaseEntity

/**
 * The ArrayList passed in is kept as the same object under a List type, so changes the caller
 * makes to it afterwards also change this entity and its equality.
 */
class ValdaRixEntity(
    eraEnd: String,
    isActivated: Boolean,
    missedResources: ShapeStyle,
    bonuses: ValdaRixBonuses,
    bonusesArray: @JvmSuppressWildcards ArrayList<ValdaRixBonusItem>,
    offer: ValdaRixOffer
) : BaseEntity() {
    var eraEnd: String
    var isActivated: Boolean
    var bonuses: ValdaRixBonuses
    var bonusesArray: List<ValdaRixBonusItem>
    var missedResources: ShapeStyle
    var offer: ValdaRixOffer


    init {
        this.eraEnd = eraEnd
        this.isActivated = isActivated
        this.missedResources = missedResources
        this.bonuses = bonuses
        this.bonusesArray = bonusesArray
        this.offer = offer
    }

    /**
     * Folds the six property hashes with the factor 31 in a fixed order. It uses the same
     * properties as equals, so equal entities get equal hashes. Changing any var while the entity
     * is a hash key changes its hash.
     */
    override fun hashCode(): Int {
        var result = eraEnd.hashCode()
        result = 31 * result + isActivated.hashCode()
        result = 31 * result + missedResources.hashCode()
        result = 31 * result + bonuses.hashCode()
        result = 31 * result + bonusesArray.hashCode()
        result = 31 * result + offer.hashCode()
        return result
    }

    /**
     * All six properties are compared with ==, so bonusesArray must match element by element and
     * in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValdaRixEntity) return false

        if (eraEnd != other.eraEnd) return false
        if (isActivated != other.isActivated) return false
        if (missedResources != other.missedResources) return false
        if (bonuses != other.bonuses) return false
        if (bonusesArray != other.bonusesArray) return false
        if (offer != other.offer) return false

        return true
    }

    override fun toString(): String {
        return "ValdaRixEntity(eraEnd=$eraEnd, isActivated=$isActivated, missedResources=$missedResources, bonuses=$bonuses, bonusesArray=$bonusesArray, offer=$offer)"
    }
}
