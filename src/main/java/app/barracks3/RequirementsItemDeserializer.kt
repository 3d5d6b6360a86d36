/*
 * Converts one element of a unit's requirements array into a RequirementsItem holding an id, a
 * name and a level. It is used by RecruitUnitDeserializer.
 */
package app.barracks3

import app.json.JsonUtils
import com.google.gson.JsonElement
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem

class RequirementsItemDeserializer : JsonUtils.ElementConverter<RequirementsItem> {
    override fun convert(element: JsonElement?): RequirementsItem {
        val jsonObject = element?.asJsonObject
        val requirementsItem = RequirementsItem()
        // The id comes from getInt. The level instead defaults to 0 through getPrimitive, and a
        // missing name stays null.
        requirementsItem.id = JsonUtils.getInt(jsonObject, "id")
        requirementsItem.name = JsonUtils.getPrimitive(jsonObject, "name")?.asString
        requirementsItem.level = JsonUtils.getPrimitive(jsonObject, "level")?.asInt ?: 0
        return requirementsItem
    }
}
