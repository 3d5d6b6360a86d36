/*
 * Carries the general tab's state. That covers alliance membership, step, current and next level,
 * and the level's bonuses. It also covers the user's subscription, alliance subscriber counts,
 * subscriptions needed for the next level and package details. As a plain class it gets no
 * generated members, so equals, hashCode and toString are written by hand over all eleven
 * properties. The bonus array is compared, hashed and printed by content. The other object
 * properties rely on their own equals and hashCode.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.lorlezo

import java.util.Arrays

import org.pelrirel.android.v6.mvc.entity.BaseEntity

class LorleZoGeneralTabEntity(val hasAlliance: Boolean,
                                      val step: Int,
                                      val level: Int,
                                      val bonusesVisualText: Array<Bonus>?,
                                      val isUserSubscribed: Boolean,
                                      val userSubscriptionInfo: UserSubscriptionInfo?,
                                      val amountOfSubscribedInAlliance: Int,
                                      val amountOfNonSubscribedInAlliance: Int,
                                      val neededSubsForNextLevel: Int,
                                      val nextLevel: Int,
                                      val packageInfo: LorleZoPackage?) : BaseEntity() {


    override fun hashCode(): Int {
        // Starts from Boolean's hash for hasAlliance (1231 for true, 1237 for false). It then
        // multiplies by 31 before adding each later property, in the same order equals checks
        // them.
        var result = if (hasAlliance) 1231 else 1237
        result = 31 * result + step
        result = 31 * result + level
        result = 31 * result + (bonusesVisualText?.contentHashCode() ?: 0)
        // The if expression runs to the end of the line, so 1231 or 1237 is added after 31 *
        // result, as in the other steps.
        result = 31 * result + if (isUserSubscribed) 1231 else 1237
        result = 31 * result + (userSubscriptionInfo?.hashCode() ?: 0)
        result = 31 * result + amountOfSubscribedInAlliance
        result = 31 * result + amountOfNonSubscribedInAlliance
        result = 31 * result + neededSubsForNextLevel
        result = 31 * result + nextLevel
        result = 31 * result + (packageInfo?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // After the javaClass check this cannot fail; it smart-casts other so its properties can
        // be compared.
        if (other !is LorleZoGeneralTabEntity) return false
        if (hasAlliance != other.hasAlliance) return false
        if (step != other.step) return false
        if (level != other.level) return false
        if (!Arrays.equals(bonusesVisualText, other.bonusesVisualText)) return false
        if (isUserSubscribed != other.isUserSubscribed) return false
        if (userSubscriptionInfo != other.userSubscriptionInfo) return false
        if (amountOfSubscribedInAlliance != other.amountOfSubscribedInAlliance) return false
        if (amountOfNonSubscribedInAlliance != other.amountOfNonSubscribedInAlliance) return false
        if (neededSubsForNextLevel != other.neededSubsForNextLevel) return false
        if (nextLevel != other.nextLevel) return false
        if (packageInfo != other.packageInfo) return false
        return true
    }

    override fun toString(): String {
        // Arrays.toString prints each Bonus, or "null" for a missing array, instead of the array's
        // type and identity hash.
        return "LorleZoGeneralTabEntity(hasAlliance=$hasAlliance, step=$step, level=$level, " +
                "bonusesVisualText=${Arrays.toString(bonusesVisualText)}, isUserSubscribed=$isUserSubscribed, " +
                "userSubscriptionInfo=$userSubscriptionInfo, amountOfSubscribedInAlliance=$amountOfSubscribedInAlliance, " +
                "amountOfNonSubscribedInAlliance=$amountOfNonSubscribedInAlliance, " +
                "neededSubsForNextLevel=$neededSubsForNextLevel, nextLevel=$nextLevel, packageInfo=$packageInfo)"
    }
}
