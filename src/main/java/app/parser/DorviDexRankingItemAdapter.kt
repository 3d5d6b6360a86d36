/*
 * Converts one ranking entry into a DorviDexRankingItem holding the player, their alliance, their
 * dungeon level and their rank.
 */
package app.parser

import app.json.JsonUtils
import com.google.gson.JsonElement
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.dorviDex.DorviDexRankingItem

class DorviDexRankingItemAdapter : JsonUtils.ElementConverter<DorviDexRankingItem> {
    override fun convert(element: JsonElement?): DorviDexRankingItem {
        val jsonObject = element?.asJsonObject
        // userName and allianceName are required, so ?.asString!! throws when either is absent.
        // userId, allianceId and dungeonLevel default to 0, and rank goes through getInt.
        return DorviDexRankingItem(
            JsonUtils.getPrimitive(jsonObject, "userName")?.asString!!,
            JsonUtils.getPrimitive(jsonObject, "userId")?.asInt ?: 0,
            JsonUtils.getPrimitive(jsonObject, "allianceName")?.asString!!,
            JsonUtils.getPrimitive(jsonObject, "allianceId")?.asInt ?: 0,
            JsonUtils.getPrimitive(jsonObject, "dungeonLevel")?.asInt ?: 0,
            JsonUtils.getInt(jsonObject, "rank")
        )
    }
}
