/*
 * Builds a FriendInviteEntity from a JSON object. inviteLink and description are read as strings,
 * and ranking becomes a list of FriendInviteRankingEntity through FriendInviteRankingDeserializer.
 */
package invite

import app.json.EntityParser
import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.settings.invite.FriendInviteEntity
import org.pelrirel.android.v6.mvc.entity.settings.invite.FriendInviteRankingEntity
import java.lang.reflect.Type

class FriendInviteDeserializer : EntityParser<BaseEntity>() {
    override fun createEntity(json: JsonObject, type: Type, ctx: JsonDeserializationContext): BaseEntity {
        val inviteLink = JsonUtils.getPrimitive(json, "inviteLink")?.asString
        val description= JsonUtils.getPrimitive(json,"description")?.asString

        // A missing ranking key yields an empty list rather than null.
        val ranking = (if (json.has("ranking")) {
            JsonUtils.getArray(json, "ranking", FriendInviteRankingDeserializer())
                as Array<FriendInviteRankingEntity>
        } else {
            arrayOf<FriendInviteRankingEntity>()
        }).toList()
        // The !! makes inviteLink and description required: if getPrimitive gives null for either,
        // a NullPointerException is thrown.
        return FriendInviteEntity(inviteLink!!,description!!,ranking)
    }
}
