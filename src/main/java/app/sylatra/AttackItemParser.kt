/*
 * Reads one ranked attack entry from a JSON object: rank, user id, user name and points. A missing
 * userId becomes 0, while rank and points come from the JsonUtils helpers.
 */
package app.sylatra

import app.json.JsonUtils
import com.google.gson.JsonElement
import org.pelrirel.android.v6.mvc.entity.alliance.boss.AttackItem

/**
 * A custom {@link JsonUtils.ElementConverter} that prepares and converts a {@link JsonElement}
 * into a {@link AttackItem}.
 */
class AttackItemParser : JsonUtils.ElementConverter<AttackItem> {
    override fun convert(jsonElement: JsonElement?): AttackItem {
        val jsonObject = jsonElement?.asJsonObject
        val rank = JsonUtils.getInt(jsonObject, "rank")
        val userIdElement = JsonUtils.getPrimitive(jsonObject, "userId")
        val userId = userIdElement?.asInt ?: 0
        val userNameElement = JsonUtils.getPrimitive(jsonObject, "userName")
        val userName = userNameElement?.asString
        val points = JsonUtils.getLong(jsonObject, "points")
        // If getPrimitive gives null for userName, the !! throws a NullPointerException and the
        // whole conversion fails.
        return AttackItem(userName!!, rank, userId, points)
    }
}
