/*
 * Converts one ranking element, which must be a JSON object, into a FriendInviteRankingEntity.
 */
package invite

import app.json.JsonUtils
import com.google.gson.JsonElement
import org.pelrirel.android.v6.mvc.entity.settings.invite.FriendInviteRankingEntity
import java.io.Serializable

class FriendInviteRankingDeserializer : JsonUtils.ElementConverter<FriendInviteRankingEntity> {
    override fun convert(node: JsonElement): FriendInviteRankingEntity {
        val json =node.asJsonObject

        // The numeric fields fall back to 0 when getPrimitive gives null.
        val userId = JsonUtils.getPrimitive(json,"userId")?.asInt ?: 0

        val userName = JsonUtils.getPrimitive(json,"userName")?.asString

        val ioLevel = JsonUtils.getPrimitive(json,"ioLevel")?.asInt ?: 0

        val points = JsonUtils.getPrimitive(json, "points")?.asInt ?: 0

        val rewardsCount = JsonUtils.getPrimitive(json, "rewardsCount")?.asInt ?: 0

        val totalRewardsCount = JsonUtils.getPrimitive(json,"totalRewardsCount")?.asInt ?: 0

        // userName has no default, so a null from getPrimitive makes the !! throw.
        return FriendInviteRankingEntity(userId,userName!!, ioLevel, points,rewardsCount,totalRewardsCount)
    }
}
