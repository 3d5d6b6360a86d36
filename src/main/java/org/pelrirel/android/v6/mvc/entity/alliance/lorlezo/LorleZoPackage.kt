package org.pelrirel.android.v6.mvc.entity.alliance.lorlezo

import org.pelrirel.android.v6.mvc.entity.BaseEntity

/**
 * Holds a package id plus an intention id and an intention text, all nullable. Equality and
 * hashing use exactly these three strings, compared in declaration order.
 */
class LorleZoPackage(val packageId: String?,
                             val intentionId: String?,
                             val intention: String?) : BaseEntity() {
    override fun toString(): String {
        return "LorleZoPackage(packageId=$packageId, intentionId=$intentionId, " +
                "intention=$intention)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        if (other !is LorleZoPackage) return false
        if (packageId != other.packageId) return false
        if (intentionId != other.intentionId) return false
        if (intention != other.intention) return false
        return true
    }

    override fun hashCode(): Int {
        // Each null field adds 0; with only packageId set, the result is its hash times 961,
        // because it is multiplied by 31 twice afterwards.
        var result = packageId?.hashCode() ?: 0
        result = 31 * result + (intentionId?.hashCode() ?: 0)
        result = 31 * result + (intention?.hashCode() ?: 0)
        return result
    }
}
