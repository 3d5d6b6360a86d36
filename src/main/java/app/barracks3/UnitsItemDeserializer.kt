/*
 * Converts one element of a disband reply's units array into a BarracksDisbandEntity UnitsItem. It
 * is used by BarracksDisbandDeserializer.
 */
package app.barracks3

import app.json.JsonUtils
import com.google.gson.JsonElement
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity.UnitsItem

class UnitsItemDeserializer : JsonUtils.ElementConverter<UnitsItem> {
    override fun convert(element: JsonElement?): UnitsItem {
        val jsonObject = element?.asJsonObject
        // Here type is a string, while the barbarian threat items read their type as an Int.
        val type = JsonUtils.getString(jsonObject, "type")
        val name = JsonUtils.getPrimitive(jsonObject, "name")?.asString
        val count = JsonUtils.getPrimitive(jsonObject, "count")?.asInt ?: 0
        // Wood and iron are doubles here, whereas the recruit unit parser reads the same keys as
        // Long.
        val wood = JsonUtils.getDouble(jsonObject, "wood")
        val iron = JsonUtils.getDouble(jsonObject, "iron")
        val population = JsonUtils.getPrimitive(jsonObject, "population")?.asInt ?: 0
        val item = UnitsItem()
        item.type = type; item.name = name; item.count = count
        item.wood = wood; item.iron = iron; item.population = population
        return item
    }
}
