/*
 * Maps one battle history JSON object to a BattleHistoryItem. The flat wood, iron, stone and gold
 * fields are packed into a Resources value whose additional reward is null.
 */
package app.parser

import app.json.JsonUtils
import com.google.gson.JsonElement
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.dorviDex.BattleHistoryItem
import org.pelrirel.android.v6.mvc.entity.dorviDex.Resources

class BattleHistoryItemAdapter : JsonUtils.ElementConverter<BattleHistoryItem> {
    override fun convert(element: JsonElement?): BattleHistoryItem {
        val jsonObject = element?.asJsonObject
        // date is required, because the !! throws when getString yields null. reportId and
        // isWinner default to 0 and false when getPrimitive yields null.
        return BattleHistoryItem(
            JsonUtils.getString(jsonObject, "date")!!,
            Resources(
                JsonUtils.getLong(jsonObject, "wood"),
                JsonUtils.getLong(jsonObject, "iron"),
                JsonUtils.getLong(jsonObject, "stone"),
                JsonUtils.getLong(jsonObject, "gold"),
                null
            ),
            JsonUtils.getPrimitive(jsonObject, "reportId")?.asInt ?: 0,
            JsonUtils.getPrimitive(jsonObject, "isWinner")?.asBoolean ?: false

        )
    }
}
