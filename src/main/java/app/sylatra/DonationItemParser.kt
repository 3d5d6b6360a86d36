/*
 * Reads one ranked donation entry from a JSON object: rank, user id, user name and the donated
 * fragments count. A missing userId becomes 0.
 */
package app.sylatra

import app.json.JsonUtils
import com.google.gson.JsonElement
import org.pelrirel.android.v6.mvc.entity.alliance.boss.DonationItem

/**
 * A custom {@link JsonUtils.ElementConverter} that prepares and converts a {@link JsonElement}
 * into a {@link DonationItem}.
 */
class DonationItemParser : JsonUtils.ElementConverter<DonationItem> {
    override fun convert(jsonElement: JsonElement?): DonationItem {
        val jsonObject = jsonElement?.asJsonObject
        val rank = JsonUtils.getInt(jsonObject, "rank")
        val userIdElement = JsonUtils.getPrimitive(jsonObject, "userId")
        val userId = userIdElement?.asInt ?: 0
        val userNameElement = JsonUtils.getPrimitive(jsonObject, "userName")
        val userName = userNameElement?.asString
        val fragments = JsonUtils.getLong(jsonObject, "fragments")
        // If getPrimitive gives null for userName, the !! throws a NullPointerException, so the
        // entry cannot be built without a name.
        return DonationItem(
            userName!!, rank, userId, fragments
        )
    }
}
