/*
 * Holds one level's bonus data: a level number, a required-subscription count and an optional
 * Bonus array. It is a mutable Serializable bean whose equality compares the array by its content.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.lorlezo

import java.io.Serializable
import java.util.Arrays

class LevelBonus : Serializable {
    var level = 0
    var reqSubs = 0
    var bonusesVisualText: Array<Bonus>? = null


    override fun toString(): String {
        return "LevelBonus(level=$level, reqSubs=$reqSubs, bonusesVisualText=${Arrays.toString(bonusesVisualText)})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LevelBonus

        if (level != other.level) return false
        if (reqSubs != other.reqSubs) return false
        if (!Arrays.equals(bonusesVisualText, other.bonusesVisualText)) return false

        return true
    }

    /**
     * Folds the fields with multiplier 31. For level 2, reqSubs 5 and a null array, the result
     * goes 2, then 31*2+5 = 67, then 31*67+0 = 2077.
     */
    override fun hashCode(): Int {
        var result = level
        result = 31 * result + reqSubs
        result = 31 * result + (bonusesVisualText?.contentHashCode() ?: 0)
        return result
    }

}
