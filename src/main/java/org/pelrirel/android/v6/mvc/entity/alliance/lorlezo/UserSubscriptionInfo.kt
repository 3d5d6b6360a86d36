package org.pelrirel.android.v6.mvc.entity.alliance.lorlezo

import java.io.Serializable

/**
 * Holds a subscription's userId, boughtBy and expiresIn values. Only expiresIn is readable from
 * outside; userId and boughtBy show up solely through toString, equals and hashCode.
 */
class UserSubscriptionInfo(private val userId: String?,
                           private val boughtBy: String?,
                           val expiresIn: Long?) : Serializable {
    override fun toString(): String {
        return "UserSubscriptionInfo(userId=$userId, boughtBy=$boughtBy, expiresIn=$expiresIn)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UserSubscriptionInfo

        if (userId != other.userId) return false
        if (boughtBy != other.boughtBy) return false
        if (expiresIn != other.expiresIn) return false

        return true
    }

    override fun hashCode(): Int {
        // All three fields may be null and each null adds 0, so an instance with every field null
        // hashes to 0.
        var result = userId?.hashCode() ?: 0
        result = 31 * result + (boughtBy?.hashCode() ?: 0)
        result = 31 * result + (expiresIn?.hashCode() ?: 0)
        return result
    }


}
