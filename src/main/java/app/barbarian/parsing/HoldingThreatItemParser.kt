/*
 * Converts one element of a threat reply's holdings array into a HoldingThreatData.
 * BarbarianThreatDeserializer passes it to JsonUtils.getArray as the per-element converter.
 */
package app.barbarian.parsing

import app.json.JsonUtils
import com.google.gson.JsonElement
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.barbarians.BarbarianThreatEntity.HoldingThreatData

class HoldingThreatItemParser : JsonUtils.ElementConverter<HoldingThreatData> {

    override fun convert(element: JsonElement?): HoldingThreatData? {
        // A null element yields null rather than an item. A non-object element makes Gson's
        // asJsonObject throw.
        val jsonObject = element?.asJsonObject ?: return null
        val id = JsonUtils.getPrimitive(jsonObject, "id")?.asString
        val type = JsonUtils.getPrimitive(jsonObject, "type")?.asInt ?: 0
        val number = JsonUtils.getPrimitive(jsonObject, "number")?.asInt ?: 0
        val threatLevel = JsonUtils.getPrimitive(jsonObject, "threatLevel")?.asString
        val data = HoldingThreatData()
        // The id must be present, since the !! throws on a missing id. type and number default to
        // 0, while a missing threatLevel stays null.
        data.type = type; data.number = number; data.id = id!!; data.threatLevel = threatLevel
        return data
    }
}
