/*
 * Turns a Gson JsonObject into a LorleZoGeneralTabEntity. Scalar fields are read one by one and
 * fall back to false or 0 when the lookup yields null. The two nested objects,
 * userSubscriptionInfo and packageInfo, are built only when their keys are present and are
 * otherwise left null. Bonus entries are deserialized through a BonusDeserializer built on the
 * same Gson context.
 */
package lorlezo

import app.json.EntityParser
import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import java.lang.reflect.Type
import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.LorleZoGeneralTabEntity
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.LorleZoPackage
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.Bonus
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.UserSubscriptionInfo

class LorleZoGeneralTabParser : EntityParser<BaseEntity>() {
    override fun createEntity(
        element: JsonObject?,
        pType: Type?,
        context: JsonDeserializationContext?
    ): BaseEntity {

        val hasAlliance = JsonUtils.getPrimitive(element,"hasAlliance")?.asBoolean ?: false

        // A null element throws NullPointerException here; the map view is used only to test which
        // keys are present.
        val members = element!!.asMap()

        val currentStep = JsonUtils.getPrimitive(element,"step")?.asInt ?: 0

        val currentLevel = JsonUtils.getPrimitive(element,"level")?.asInt ?: 0

        // The nullable cast keeps a null result from getArray, so bonuses can reach the entity as
        // null.
        val bonuses = JsonUtils.getArray(element, "bonusesVisualText", BonusDeserializer(context)) as Array<Bonus>?

        val isUserSubscribed = JsonUtils.getPrimitive(element,"isUserSubscribed")?.asBoolean ?: false

        val userSubscriptionInfo: UserSubscriptionInfo? =
            if (members.containsKey("userSubscriptionInfo")) {
                // getAsJsonObject throws if the key holds anything other than a JSON object,
                // including a JSON null.
                val infoJson = element.getAsJsonObject("userSubscriptionInfo")
                val userId =
                    JsonUtils.getString(infoJson, "userId")
                val boughtBy =
                    JsonUtils.getPrimitive(infoJson, "boughtBy")?.asString
                val expiresIn = JsonUtils.getLong(infoJson, "expiresIn")
                UserSubscriptionInfo(
                    userId,
                    boughtBy,
                    expiresIn
                )
            } else null

        val neededSubsForNextLevel = JsonUtils.getPrimitive(element,"neededSubsForNextLevel")?.asInt ?: 0

        val amountOfSubscribedInAlliance = JsonUtils.getPrimitive(element,"amountOfSubscribedInAlliance")?.asInt ?: 0

        val amountOfNonSubscribedInAlliance = JsonUtils.getPrimitive(element,"amountOfNonSubscribedInAlliance")?.asInt ?: 0

        val neededSubsForNextLevelAmount = JsonUtils.getPrimitive(element,"neededSubsForNextLevelAmount")?.asInt ?: 0

        var packageInfo: LorleZoPackage? = null

        if (members.containsKey("packageInfo")) {
            val infoJson = element.getAsJsonObject("packageInfo")
            val packageId = JsonUtils.getString(infoJson, "packageId")
            val packageIntention = JsonUtils.getPrimitive(infoJson, "intention")?.asString
            val packageIntensionId = JsonUtils.getPrimitive(infoJson, "intentionId")?.asString
            // The constructor takes intentionId before intention, the reverse of the order in
            // which they are read.
            packageInfo =
                LorleZoPackage(
                    packageId,
                    packageIntensionId,
                    packageIntention
                )

        }
        // Argument order differs from read order: the two alliance amounts come before
        // neededSubsForNextLevel and neededSubsForNextLevelAmount.
        return LorleZoGeneralTabEntity(hasAlliance, currentStep,currentLevel, bonuses, isUserSubscribed, userSubscriptionInfo,amountOfSubscribedInAlliance,amountOfNonSubscribedInAlliance,neededSubsForNextLevel,neededSubsForNextLevelAmount,packageInfo)
    }
}
