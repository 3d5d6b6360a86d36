/*
 * Carries the donate tab's state: alliance membership, subscribed and non-subscribed members with
 * their counts, a total, a purchase flag and package details. It is a data class, but equals and
 * hashCode are written by hand. This makes the two member arrays compare by element content, where
 * the generated versions would compare array properties by reference. Both methods cover the same
 * eight properties, so equal instances share a hash.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.lorlezo

import org.pelrirel.android.v6.mvc.entity.BaseEntity
import java.util.Arrays

data class LorleZoDonateTabEntity(val hasAlliance: Boolean,
                                          val subscribedAmount: Int,
                                          val subscribedList: Array<Member>?,
                                          val nonSubscribedList: Array<Member>?,
                                          val nonSubscribedAmount: Int,
                                          val totalWeldaTec: Int,
                                          val canBuySubscription: Boolean,
                                          val packageInfo: LorleZoPackage?) : BaseEntity() {

    override fun hashCode(): Int {
        // 1231 and 1237 are what java.lang.Boolean.hashCode returns for true and false, so each
        // flag contributes as a boxed Boolean would.
        var result = if (hasAlliance) 1231 else 1237
        result = 31 * result + subscribedAmount
        result = 31 * result + (subscribedList?.contentHashCode() ?: 0)
        result = 31 * result + (nonSubscribedList?.contentHashCode() ?: 0)
        result = 31 * result + nonSubscribedAmount
        result = 31 * result + totalWeldaTec
        result = 31 * result + (if (canBuySubscription) 1231 else 1237)
        result = 31 * result + (packageInfo?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // After the class check above this test cannot fail, but it smart-casts other so its
        // properties can be read.
        if (other !is LorleZoDonateTabEntity) return false
        if (hasAlliance != other.hasAlliance) return false
        if (subscribedAmount != other.subscribedAmount) return false
        if (!Arrays.equals(subscribedList, other.subscribedList)) return false
        if (!Arrays.equals(nonSubscribedList, other.nonSubscribedList)) return false
        if (nonSubscribedAmount != other.nonSubscribedAmount) return false
        if (totalWeldaTec != other.totalWeldaTec) return false
        if (canBuySubscription != other.canBuySubscription) return false
        if (packageInfo != other.packageInfo) return false
        return true
    }

}
