/*
 * Parses the donate tab JSON into a LorleZoDonateTabEntity: the alliance flag, subscriber counts,
 * the subscribed and non-subscribed member lists, the purchase permission and an optional package.
 * Optional fields are checked by key first, so an absent field gives null or false instead of an
 * error. Each member object goes through parseMember via the two member converters, which turn
 * missing strings into empty ones.
 */
package lorlezo

import app.json.EntityParser
import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import java.lang.reflect.Type
import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.LorleZoDonateTabEntity
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.LorleZoPackage
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.Member

class LorleZoDonateTabParser : EntityParser<BaseEntity>() {

    override fun createEntity(element: JsonObject?, pType: Type?, context: JsonDeserializationContext?): BaseEntity {

        val hasAlliance = JsonUtils.getPrimitive(element,"hasAlliance")?.asBoolean ?: false

        // element must be non-null, or the !! throws; the key map is used only for the containsKey
        // checks below.
        val members = element!!.asMap()

        val subscriptionAmount = JsonUtils.getPrimitive(element,"subscribedAmount")?.asInt ?: 0

        // A missing key leaves the list null; a present array is converted element by element by
        // SubscribedMembersParser.
        val subscribedList: Array<Member>? = if (members.containsKey("subscribedList")) {
            JsonUtils.getArray(element, "subscribedList", SubscribedMembersParser(this)) as Array<Member>?
        } else null

        val nonSubscribedList: Array<Member>? = if (members.containsKey("nonSubscribedList")) {
            JsonUtils.getArray(element, "nonSubscribedList", NonSubscribedMembersParser(this)) as Array<Member>?
        } else null


        // False when the key is missing or its value reads as null.
        val canBuySubscription = if (members.containsKey("canBuySubscription")) {
            JsonUtils.getPrimitive(element,"canBuySubscription")?.asBoolean ?: false
        } else false

        val nonSubscribedAmount = JsonUtils.getPrimitive(element,"nonSubscribedAmount")?.asInt ?: 0

        val totalWeldaTec = JsonUtils.getPrimitive(element,"totalWeldaTec")?.asInt ?: 0

        // packageInfo must be a JSON object when present; LorleZoPackage takes the intention id
        // before the intention text.
        val packageInfo: LorleZoPackage? = if (members.containsKey("packageInfo")) {
            val infoJson = element.getAsJsonObject("packageInfo")
            val packageId = JsonUtils.getString(infoJson, "packageId")
            val packageIntention =
                JsonUtils.getPrimitive(infoJson, "intention")?.asString
            val packageIntensionId =
                JsonUtils.getPrimitive(infoJson, "intentionId")?.asString
            LorleZoPackage(packageId, packageIntensionId, packageIntention)
        } else null



        // Argument order must match the constructor: nonSubscribedAmount and totalWeldaTec
        // come before canBuySubscription.
        return LorleZoDonateTabEntity(hasAlliance,subscriptionAmount,subscribedList, nonSubscribedList,nonSubscribedAmount,totalWeldaTec,canBuySubscription,packageInfo)
    }

    companion object {
        /**
         * Builds a Member from userId, name and avatar, using "" for any field that reads as null,
         * so the result never holds null strings.
         */
        fun parseMember(parser: LorleZoDonateTabParser, element: JsonObject?): Member {
            var userId = JsonUtils.getString(element, "userId")
            if (userId == null) {
                userId = ""
            }
            var name: String? =
                JsonUtils.getPrimitive(element, "name")?.asString
            if (name == null) {
                name = ""
            }
            var avatar: String? =
                JsonUtils.getPrimitive(element, "avatar")?.asString
            if (avatar == null) {
                avatar = ""
            }
            return Member(userId, name, avatar)
        }
    }

}
