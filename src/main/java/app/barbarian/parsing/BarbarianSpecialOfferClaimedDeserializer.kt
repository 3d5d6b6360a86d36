/*
 * Turns a claimed-offer JSON reply into a BarbarianSpecialOfferClaimedEntity. A success flag is
 * always read. The reward fields are filled only as far as the nested objects are present:
 * rewardData gives the multiplier, and its inner resources object gives the four resource amounts.
 */
package app.barbarian.parsing

import app.json.EntityParser
import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.barbarians.BarbarianSpecialOfferClaimedEntity
import java.lang.reflect.Type

class BarbarianSpecialOfferClaimedDeserializer : EntityParser<BarbarianSpecialOfferClaimedEntity>() {

    override fun createEntity(
        json: JsonObject,
        type: Type,
        ctx: JsonDeserializationContext
    ): BarbarianSpecialOfferClaimedEntity {
        val entity = BarbarianSpecialOfferClaimedEntity()
        // A missing success key gives false, so a reply with no flag counts as a failed claim.
        entity.isSuccessful = JsonUtils.getPrimitive(json, "success")?.asBoolean ?: false

        // There are three outcomes: a full resource breakdown, multiplier only, or neither.
        if (json.has("rewardData")) {
            // When rewardData is present it must be a JSON object, because Gson's getAsJsonObject
            // casts the member and fails on any other kind of value.
            val reward = json.getAsJsonObject("rewardData")
            // The multiplier falls back to 0 when rewardData has no multiplier key. When
            // rewardData is absent, this line and the resource lines never run, and the entity
            // keeps its constructor values.
            entity.multiplier = JsonUtils.getPrimitive(reward, "multiplier")?.asInt ?: 0

            // Without a resources object, only the multiplier is set, which is the "multiplier
            // only" outcome.
            if (reward.has("resources")) {
                val resources = reward.getAsJsonObject("resources")
                entity.woodReward = JsonUtils.getLong(resources, "wood")
                entity.ironReward = JsonUtils.getLong(resources, "iron")
                entity.stoneReward = JsonUtils.getLong(resources, "stone")
                entity.goldReward = JsonUtils.getLong(resources, "gold")
            }
        }
        return entity
    }
}
