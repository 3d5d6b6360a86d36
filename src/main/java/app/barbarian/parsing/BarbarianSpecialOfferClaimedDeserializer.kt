package app.barbarian.parsing

import app.json.EntityParser
import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.barbarians.BarbarianSpecialOfferClaimedEntity
import java.lang.reflect.Type

class BarbarianSpecialOfferClaimedDeserializer : EntityParser() {

    override fun createEntity(
        json: JsonObject,
        type: Type,
        ctx: JsonDeserializationContext
    ): BaseEntity {
        // A missing "success" key reads as false, so the parse does not fail on it.
        val success = JsonUtils.getPrimitive(json, "success")?.asBoolean ?: false

        // There are three outcomes: a full resource breakdown, multiplier only, or neither. The
        // last two pass fixed constants to other constructor overloads.
        if (json.has("rewardData")) {
            val reward = json.getAsJsonObject("rewardData")
            val multiplier = JsonUtils.getPrimitive(reward, "multiplier")?.asInt ?: 0

            if (reward.has("resources")) {
                val resources = reward.getAsJsonObject("resources")
                val wood = JsonUtils.getLong(resources, "wood")
                val iron = JsonUtils.getLong(resources, "iron")
                val stone = JsonUtils.getLong(resources, "stone")
                val gold = JsonUtils.getLong(resources, "gold")
                return BarbarianSpecialOfferClaimedEntity(multiplier, wood, iron, stone, gold, success)
            }

            // Here "rewardData" is present without "resources", so only the multiplier comes from
            // the JSON.
            return BarbarianSpecialOfferClaimedEntity(multiplier, 30, success)
        }

        return BarbarianSpecialOfferClaimedEntity(0, 31, success)
    }
}
